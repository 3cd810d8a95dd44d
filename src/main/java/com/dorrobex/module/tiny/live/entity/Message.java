package com.dorrobex.module.tiny.live.entity;

/**
 * One danmaku line of a live room: the sender's uid, avatar and name, and the content.
 */
public class Message {
    private String uid;
    private String img;
    private String name;
    private String message;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
