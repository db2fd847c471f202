/*
 * Closes a Closeable without throwing a checked exception, for use in finally blocks.
 */
package com.cytavo.official.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流的关闭。
 */
public class StreamUtil {

    /**
     * 关闭流，null 时不做任何事，关闭时的异常被忽略。
     */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            // Only IOException is caught and printed to standard error; a RuntimeException from
            // close still propagates.
            e.printStackTrace();
        }
    }
}
