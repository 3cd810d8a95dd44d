package com.dorrobex.module.tiny.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Short vertical moves by the view's own height, ending at its place.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /** Moves up into place from one height below. */
    public static Animation moveToViewTop() {
        return move(1f);
    }

    /** Moves down into place from one height above. */
    public static Animation moveToViewBottom() {
        return move(-1f);
    }

    private static Animation move(float fromY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
