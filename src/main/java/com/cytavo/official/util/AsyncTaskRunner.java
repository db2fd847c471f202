/*
 * Runs a Runnable in the background by passing it to ExecutorsUtils.executeSingleThread.
 */
package com.cytavo.official.util;

/**
 * 在后台线程执行任务，交给 {@link ExecutorsUtils} 的单线程池，任务按提交顺序逐个执行。
 */
public class AsyncTaskRunner {

    public static void execute(Runnable runnable) {
        ExecutorsUtils.executeSingleThread(runnable);
    }
}
