/*
 * Sizes and clears the app's internal and external cache directories. getCacheSize sums file
 * lengths recursively and formats them in megabytes, and clearCache removes everything below each
 * directory but keeps the directory. A missing directory, such as a null external cache, counts as
 * zero and is skipped.
 */
package com.bj.lexueying.alliance.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存的大小与清除（内部缓存目录与外部缓存目录）
 */
public class CacheUtils {

    /**
     * 缓存大小，以M为单位，如 "1.25M"，没有缓存时为 "0M"
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Example: 1310720 bytes / 1024 / 1024 = 1.25, shown as "1.25M"; the pattern #.## drops
        // trailing zeros, so 0 bytes gives "0M".
        return new DecimalFormat("#.##").format(size / 1024.0 / 1024.0) + "M";
    }

    /**
     * 清除缓存目录下的所有内容，目录本身保留
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A subdirectory is emptied first because File.delete fails on a non-empty
                // directory; failed deletes are ignored.
                deleteContents(f);
            }
            f.delete();
        }
    }
}
