/*
 * Spins the round image that CircleImageView draws. Attaching to a window starts an endless linear
 * turn, one revolution every 6 seconds, and detaching clears it.
 */
package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The music disc: a round picture that turns while the view is attached.
 */
public class MusicalNoteLayout extends CircleImageView {

    public MusicalNoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pivots of 0.5 relative to self put the axis at the view's centre, so the picture turns
        // in place.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(6000);
        turn.setInterpolator(new LinearInterpolator());
        turn.setRepeatCount(Animation.INFINITE);
        startAnimation(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing before the superclass detaches stops the endless animation once the view leaves
        // the window.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
