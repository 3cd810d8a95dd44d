package com.dorrobex.module.tiny.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A plain box blur over the pixel array; three passes come close to a Gaussian blur.
 */
public class BlurUtil {

    /**
     * Scales the bitmap by scale, blurs the small copy with radius (in its pixels) and returns
     * it. A note of the size and radius is appended to info.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius, float scale, StringBuilder info) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        int r = Math.max(1, Math.round(radius));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // Each call blurs the rows and writes them transposed, so two calls blur both ways.
            blurRows(pixels, tmp, w, h, r);
            blurRows(tmp, pixels, h, w, r);
        }
        info.append("blur ").append(w).append('x').append(h).append(" r=").append(r);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Averages each row of src over 2r+1 pixels (edges repeated) into the columns of dst. */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | b / div;
                int out = src[row + Math.max(0, x - r)];
                int in = src[row + Math.min(w - 1, x + r + 1)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
