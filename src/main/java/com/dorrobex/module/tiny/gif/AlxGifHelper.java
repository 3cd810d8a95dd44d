/*
 * Loads a GIF on a pool thread and hands the result to the main thread. load turns the path into a
 * file, downloading http paths once into the "gif-cache" folder, and then decodes it. That is an
 * animated drawable on API 28 or later when ImageDecoder succeeds, otherwise a bitmap of the first
 * frame. displayImage sets the result on the view and starts it if it can animate. The lazily made
 * instance from instance() is not used by these static methods.
 */
package com.dorrobex.module.tiny.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorrobex.module.tiny.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Shows GIFs in image views: animated where the platform decodes animations (API 28+), else
 * their first frame. Remote GIFs are downloaded once into a cache folder.
 */
public class AlxGifHelper {
    private static AlxGifHelper sInstance;
    /**
     * Shared by every displayImage call; loading and decoding never run on the caller's thread.
     */
    private static final ExecutorService LOADER = Utils.daemonPool(2);
    /**
     * Posts results back to the main thread, since views must be changed there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized AlxGifHelper instance() {
        if (sInstance == null) {
            sInstance = new AlxGifHelper();
        }
        return sInstance;
    }

    /**
     * path is an http(s) URL or a local file. A GIF that can't be loaded leaves the view as it
     * was.
     */
    public static void displayImage(final String path, final ImageView imageView) {
        final Context context = imageView.getContext();
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                // A null result returns without posting, so the view keeps what it showed.
                final Drawable drawable = load(context, path);
                if (drawable == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Two calls for the same view can finish in any order; whichever result is
                        // posted last stays.
                        imageView.setImageDrawable(drawable);
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                    }
                });
            }
        });
    }

    private static Drawable load(Context context, String path) {
        File file;
        // A plain prefix test, so both http and https URLs take the download branch; anything else
        // is read as a file path.
        if (path.startsWith("http")) {
            File dir = new File(context.getCacheDir(), "gif-cache");
            dir.mkdirs();
            // The name comes from Utils.fileName(path); a file that already exists is reused, so a
            // URL is downloaded only the first time.
            file = new File(dir, Utils.fileName(path));
            if (!file.exists()) {
                try {
                    Utils.download(path, file);
                } catch (IOException e) {
                    return null;
                }
            }
        } else {
            file = new File(path);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // ImageDecoder needs API 28; it returns an animated drawable for an animated GIF.
                return ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
            } catch (IOException | RuntimeException e) {
                // Falls through to the first frame (some decoders throw unchecked exceptions).
            }
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                Bitmap frame = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it can't decode, and null leaves the view
                // unchanged.
                return frame == null ? null : new BitmapDrawable(context.getResources(), frame);
            } finally {
                // Closed in finally; an IOException from opening or closing also yields null.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
