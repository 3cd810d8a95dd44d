/*
 * Mutable holder of one gift; every field is private with a setter. sendGiftTime, currentStart and
 * jumpCombo have no getter here. The picker grid reads the id-free display fields: picture,
 * bitmap, name and value.
 */
package com.dorrobex.module.tiny.live.entity;

import android.graphics.Bitmap;

/**
 * A gift of a live room: what it is (id, picture, effect, name, value), who sent it and how many.
 * hitCombo is the running count of a shown banner; jumpCombo the count its last hit added.
 */
public class Gift {
    private String giftId;
    private String giftSvga;
    private String giftImg;
    private String giftName;
    private int giftCount;
    /**
     * A double; the gift grid prints it with the pattern "0.##", so 5.0 shows as "5" and 2.5 as
     * "2.5".
     */
    private double giftValue;
    private String sendUserPic;
    private String sendUserName;
    private String sendUserId;
    /**
     * Only written through its setter; nothing here reads it.
     */
    private long sendGiftTime;
    private boolean currentStart;
    /**
     * Read and written through its getter and setter.
     */
    private int hitCombo;
    private int jumpCombo;
    /**
     * When set, the grid shows this instead of loading giftImg.
     */
    private Bitmap bitmap;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftSvga() {
        return giftSvga;
    }

    public void setGiftSvga(String giftSvga) {
        this.giftSvga = giftSvga;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public double getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(double giftValue) {
        this.giftValue = giftValue;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public void setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendGiftTime(long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
    }

    public void setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
    }

    public int getHitCombo() {
        return hitCombo;
    }

    public void setHitCombo(int hitCombo) {
        this.hitCombo = hitCombo;
    }

    public void setJumpCombo(int jumpCombo) {
        this.jumpCombo = jumpCombo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
