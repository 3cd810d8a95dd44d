package com.dorrobex.module.tiny.util;

import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

/**
 * Reads a call's "rect" ({x, y, w, h} in dp) as pixels.
 */
public class JsParamsUtil {
    private static JsParamsUtil instance;

    public static JsParamsUtil getInstance() {
        if (instance == null) {
            instance = new JsParamsUtil();
        }
        return instance;
    }

    public int x(UZModuleContext moduleContext) {
        return size(moduleContext, "x", 0);
    }

    public int y(UZModuleContext moduleContext) {
        return size(moduleContext, "y", 0);
    }

    /** A missing or "auto" width fills the window's width. */
    public int w(UZModuleContext moduleContext, Context context) {
        return size(moduleContext, "w", context.getResources().getDisplayMetrics().widthPixels);
    }

    /** A missing or "auto" height fills the window's height. */
    public int h(UZModuleContext moduleContext, Context context) {
        return size(moduleContext, "h", context.getResources().getDisplayMetrics().heightPixels);
    }

    /** whole is already in pixels; the rect's values are converted from dp. */
    private int size(UZModuleContext moduleContext, String name, int whole) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect == null || !rect.has(name) || "auto".equals(rect.optString(name))) {
            return whole;
        }
        return UZUtility.dipToPix(rect.optInt(name, 0));
    }
}
