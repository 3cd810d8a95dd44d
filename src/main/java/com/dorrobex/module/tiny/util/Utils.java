package com.dorrobex.module.tiny.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Utils {

    /** Takes the view out of its parent, if it has one. */
    public static void removeViewFormParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** A pool of n daemon threads, so idle workers never keep the process alive. */
    public static ExecutorService daemonPool(int n) {
        return Executors.newFixedThreadPool(n, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "tiny-worker");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Downloads url into file through a temporary file, so the file exists only once it is
     * complete. An interrupt of the calling thread stops it.
     */
    public static void download(String url, File file) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        InputStream in = new URL(url).openStream();
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException(url);
                }
                out.write(buf, 0, n);
            }
            out.close();
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename " + tmp);
            }
        } finally {
            in.close();
            out.close();
            tmp.delete();
        }
    }

    /** A file name for a URL: the hex of its MD5. */
    public static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
