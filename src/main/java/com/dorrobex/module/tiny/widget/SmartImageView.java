package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorrobex.module.tiny.util.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * An ImageView that loads its picture from an http(s) URL or a local path off the main thread.
 */
public class SmartImageView extends ImageView {
    private static final ExecutorService LOADER = Utils.daemonPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Counts the calls that set the picture; a load shows only if no newer call came. */
    private int mRequest;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture once loaded; one that can't be loaded leaves the view as it was. */
    public void setImageUrl(final String url) {
        final int request = ++mRequest;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && request == mRequest) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Shows the bitmap at once (null clears) and drops any load still running. */
    public void setBackBitmap(Bitmap bitmap) {
        mRequest++;
        setImageBitmap(bitmap);
    }

    private static Bitmap load(String url) {
        try {
            InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
