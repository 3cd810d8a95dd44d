// Stand-in for the video player library: turns a URL into a local media file, downloading http(s) into its cache.
package com.ox.player.exo;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ExoMediaSourceHelper {
    private final File mDir;

    private ExoMediaSourceHelper(Context context) {
        mDir = new File(context.getCacheDir(), "exo-cache");
    }

    public static ExoMediaSourceHelper getInstance(Context context) {
        return new ExoMediaSourceHelper(context);
    }

    /** A local path or file:// URL as is; an http(s) URL downloaded once into the cache folder. */
    public File getFile(String url) throws IOException {
        if (url.startsWith("file://")) {
            return new File(Uri.parse(url).getPath());
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return new File(url);
        }
        File file = new File(mDir, Integer.toHexString(url.hashCode()));
        if (!file.exists()) {
            mDir.mkdirs();
            File part = new File(mDir, file.getName() + ".part");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot cache " + url);
            }
        }
        return file;
    }

    public void clearCache() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        mDir.delete();
    }
}
