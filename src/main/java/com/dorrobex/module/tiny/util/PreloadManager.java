package com.dorrobex.module.tiny.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Downloads videos ahead of playback into the cache folder, one at a time on a worker thread.
 */
public class PreloadManager {
    private static PreloadManager sInstance;

    private final Context mContext;
    private final ExecutorService mExecutor = Utils.daemonPool(1);
    /** Queued or running downloads by URL. */
    private final Map<String, Future<?>> mTasks = new HashMap<>();

    private PreloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    /**
     * Queues the download of an http(s) URL. A URL already cached or queued is skipped. The
     * position is the item's index in the list and does not change the order.
     */
    public void addPreloadTask(final String url, int position) {
        if (!url.startsWith("http") || cacheFile(url).exists()) {
            return;
        }
        synchronized (mTasks) {
            if (mTasks.containsKey(url)) {
                return;
            }
            // The task removes itself under the same lock, so it can't run before it is recorded.
            mTasks.put(url, mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.download(url, cacheFile(url));
                    } catch (IOException ignored) {
                    }
                    synchronized (mTasks) {
                        mTasks.remove(url);
                    }
                }
            }));
        }
    }

    /** The cached file's path once its download completed, else the URL itself. */
    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    /** Cancels every queued or running download; a cancelled one leaves no file. */
    public void removeAllPreloadTask() {
        synchronized (mTasks) {
            for (Future<?> task : mTasks.values()) {
                task.cancel(true);
            }
            mTasks.clear();
        }
    }

    private File cacheFile(String url) {
        return new File(ProxyVideoCacheManager.getCacheDir(mContext), Utils.fileName(url));
    }
}
