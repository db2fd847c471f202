/*
 * Creates a directory by forwarding to AssetUtils.ensureDir.
 */
package com.cytavo.official.util;

/**
 * 目录的创建，交给 {@link AssetUtils#ensureDir(String)}。
 */
public class FileUtils {

    public static boolean ensureDir(String path) {
        return AssetUtils.ensureDir(path);
    }
}
