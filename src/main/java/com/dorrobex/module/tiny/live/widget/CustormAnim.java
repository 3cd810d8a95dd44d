/*
 * Each call returns a new animation, so several banner rows can animate at once without sharing
 * state.
 */
package com.dorrobex.module.tiny.live.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The gift banners' animations: a row slides in from the left, fades out upward, and its count
 * pops on every combo hit.
 */
public class CustormAnim {

    public Animation enterAnim() {
        // Starts one own width to the left of its place and slides into it over 300 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300);
        return in;
    }

    public Animation exitAnim() {
        // With true, the set shares one interpolator. The set's 300 ms applies to both the upward
        // move of one own height and the fade to transparent.
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(300);
        return out;
    }

    public Animation comboAnim() {
        // Shrinks from 1.6 times its size back to normal around the view's centre in 200 ms.
        Animation pop = new ScaleAnimation(1.6f, 1f, 1.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(200);
        return pop;
    }
}
