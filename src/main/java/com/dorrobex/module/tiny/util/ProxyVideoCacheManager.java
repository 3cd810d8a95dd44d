package com.dorrobex.module.tiny.util;

import android.content.Context;

import java.io.File;

/**
 * Owns the folder where the module caches videos: one per process, fixed by the first context
 * that asks.
 */
public class ProxyVideoCacheManager {
    private static File sCacheDir;

    public static synchronized File getCacheDir(Context context) {
        if (sCacheDir == null) {
            sCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        }
        sCacheDir.mkdirs();
        return sCacheDir;
    }

    /** Deletes every file of the cache folder. */
    public static void clearAllCache(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
