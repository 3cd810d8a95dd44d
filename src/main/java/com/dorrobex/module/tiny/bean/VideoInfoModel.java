package com.dorrobex.module.tiny.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One item of a play list: what the script gave for it, plus the slide list's user info, music and
 * the styles its overlays record.
 */
public class VideoInfoModel {
    private String title;
    private String thumb;
    private String url;
    private boolean isLive;
    private int screenScale;
    private String index;
    private String vid;
    private String uid;
    private JSONObject userInfo;
    private JSONArray mStyles;
    private Object music;

    public VideoInfoModel(String title, String thumb, String url, boolean isLive, int screenScale, String index, String vid, String uid) {
        this.title = title;
        this.thumb = thumb;
        this.url = url;
        this.isLive = isLive;
        this.screenScale = screenScale;
        this.index = index;
        this.vid = vid;
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLive() {
        return isLive;
    }

    public int getScreenScale() {
        return screenScale;
    }

    public String getIndex() {
        return index;
    }

    public String getVid() {
        return vid;
    }

    public String getUid() {
        return uid;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
    }

    public JSONArray getmStyles() {
        return mStyles;
    }

    public void setmStyles(JSONArray mStyles) {
        this.mStyles = mStyles;
    }

    /** The item's "music" value as the script gave it (any JSON value). */
    public Object getMusic() {
        return music;
    }

    public void setMusic(Object music) {
        this.music = music;
    }
}
