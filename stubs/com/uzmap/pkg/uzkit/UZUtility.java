// Stand-in for the hybrid-app engine's SDK: its small helpers for sizes and local images.
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Rounds dip times system density to pixels; unreadable or empty paths give null.
 */
public class UZUtility {

    public static int dipToPix(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static Bitmap getLocalImage(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
