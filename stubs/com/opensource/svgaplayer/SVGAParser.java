// Stand-in for the SVGA animation renderer: loads an animation file from a URL or the app's assets;
// an asset name under widget/ opens that file in the widget folder, as the engine stand-in maps widget://.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void parse(URL url, ParseCompletion completion) {
        load(url, completion);
    }

    public void parse(String assetName, ParseCompletion completion) {
        load(assetName, completion);
    }

    /** Reads source (a URL or an asset name) off the main thread; answers on the main thread. */
    private void load(final Object source, final ParseCompletion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = source instanceof URL ? ((URL) source).openStream() : open((String) source)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    out.reset();
                }
                final byte[] data = out.toByteArray();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data.length > 0) {
                            completion.onComplete(new SVGAVideoEntity(data));
                        } else {
                            completion.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private InputStream open(String assetName) throws Exception {
        if (assetName.startsWith("widget/")) {
            String root = System.getProperty(UZModuleContext.WIDGET_PROPERTY, "widget");
            return new FileInputStream(new File(root, assetName.substring("widget/".length())));
        }
        return mContext.getAssets().open(assetName);
    }
}
