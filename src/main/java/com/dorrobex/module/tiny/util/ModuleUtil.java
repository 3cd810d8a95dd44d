package com.dorrobex.module.tiny.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a call's "data" item array into models, and encodes screenshots.
 */
public class ModuleUtil {

    /** The fixed player's items; none of them is live. */
    public static List<VideoInfoModel> getfixdList(UZModuleContext moduleContext) {
        return getList(moduleContext, false, false);
    }

    /** The slide player's items, which also carry userInfo, styles and music. */
    public static List<VideoInfoModel> getdbList(UZModuleContext moduleContext, boolean isLive) {
        return getList(moduleContext, isLive, true);
    }

    /**
     * A missing array gives an empty list, and entries that are not objects are skipped. The list
     * is always a new mutable one.
     */
    private static List<VideoInfoModel> getList(UZModuleContext moduleContext, boolean isLive, boolean slide) {
        List<VideoInfoModel> list = new ArrayList<>();
        JSONArray data = moduleContext.optJSONArray("data");
        if (data == null) {
            return list;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject dict = data.optJSONObject(i);
            if (dict == null) {
                continue;
            }
            String url = dict.optString("url", "");
            // Resolved the same way as updateAtIndex does it.
            if (url.startsWith("widget")) {
                url = moduleContext.makeRealPath(url);
            }
            VideoInfoModel model = new VideoInfoModel(dict.optString("title", ""), dict.optString("thumb", ""), url, isLive,
                    dict.optInt("screenScale", 0), dict.optString("index", ""), dict.optString("vid", ""), dict.optString("uid", ""));
            if (slide) {
                JSONObject userInfo = dict.optJSONObject("userInfo");
                JSONArray styles = dict.optJSONArray("styles");
                // The overlays record into the styles and put into the user info, so both exist.
                model.setUserInfo(userInfo == null ? new JSONObject() : userInfo);
                model.setmStyles(styles == null ? new JSONArray() : styles);
                model.setMusic(dict.opt("music"));
            }
            list.add(model);
        }
        return list;
    }

    /** The bitmap as a PNG in Base64, on one line. */
    public static String base64String(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
