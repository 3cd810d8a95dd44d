// Stand-in for the hybrid-app engine's SDK: one script call, its JSON arguments and its callback.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {

    /**
     * Receives what the module hands back; del false keeps the callback for more events.
     */
    public interface Callback {
        void onResult(JSONObject ret, boolean del);
    }

    /**
     * The host's setting that names the widget folder which widget:// paths point into.
     */
    public static final String WIDGET_PROPERTY = "widget";

    private final JSONObject args;
    private final Context context;
    private final Callback callback;

    public UZModuleContext(JSONObject args, Context context, Callback callback) {
        this.args = args;
        this.context = context;
        this.callback = callback;
    }

    private boolean has(String name) {
        return args != null && args.has(name) && !args.isNull(name);
    }

    public boolean optBoolean(String name, boolean defaultValue) {
        return has(name) ? args.optBoolean(name, defaultValue) : defaultValue;
    }

    public String optString(String name, String defaultValue) {
        return has(name) ? args.optString(name, defaultValue) : defaultValue;
    }

    public int optInt(String name, int defaultValue) {
        return has(name) ? args.optInt(name, defaultValue) : defaultValue;
    }

    public long optLong(String name, long defaultValue) {
        return has(name) ? args.optLong(name, defaultValue) : defaultValue;
    }

    public JSONObject optJSONObject(String name) {
        return args == null ? null : args.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return args == null ? null : args.optJSONArray(name);
    }

    public JSONObject asJSONObject() {
        return args;
    }

    public Context getContext() {
        return context;
    }

    public void success(JSONObject ret, boolean del) {
        if (callback != null) {
            callback.onResult(ret, del);
        }
    }

    /**
     * Maps widget://a/b.png into the widget folder; other paths come back unchanged.
     */
    public String makeRealPath(String path) {
        if (path == null || !path.startsWith("widget://")) {
            return path;
        }
        String root = System.getProperty(WIDGET_PROPERTY, "widget");
        return new File(root, path.substring("widget://".length())).getAbsolutePath();
    }
}
