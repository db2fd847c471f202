/*
 * Lazily creates one single-thread executor and routes every submitted task to it. Tasks therefore
 * run one at a time, in submission order, on a single background thread shared by all callers.
 */
package com.cytavo.official.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 使用单线程池来执行任务
 *
 */
public class ExecutorsUtils {

    private static ExecutorService mSingleThreadExecutor;

    /**
     * Making the method static and synchronized locks on the class, so two threads calling it at
     * once cannot each create their own executor.
     */
    public synchronized static void executeSingleThread(Runnable runnable) {
        if (mSingleThreadExecutor == null) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        mSingleThreadExecutor.execute(runnable);
    }
}
