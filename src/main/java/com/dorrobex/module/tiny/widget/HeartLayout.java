/*
 * Turns touches on a full-size layer into tap, double-tap and long-press callbacks through one
 * GestureDetector. setDoubleClick and setLongClick switch the detector's double-tap listener and
 * long-press support. The doubleClick flag decides which single-tap callback reports a tap. A
 * double tap also adds an ImageView heart at the touch point, animates it up and out, then removes
 * it.
 */
package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrobex.sdk.tinyplayer.R;

/**
 * The full-size tap layer. A single tap calls onClick; a double tap (while enabled) calls
 * onDobuleClick and floats a heart at the tap; a long press (while enabled) calls onLongClick.
 */
public class HeartLayout extends FrameLayout {
    private final GestureDetector detector;
    private final GestureDetector.SimpleOnGestureListener gestures = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Without a double-tap listener the detector never calls onSingleTapConfirmed, so the
            // tap is reported here at once; with one, this is skipped and the confirmed callback
            // reports it after the double-tap timeout.
            if (!doubleClick) {
                listener.onClick();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            listener.onClick();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            addHeart(e.getX(), e.getY());
            listener.onDobuleClick();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onLongClick();
        }
    };
    private boolean doubleClick;
    private OnLikeListener listener;

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, gestures);
        // Both extras start off, so by default only single taps are reported.
        detector.setOnDoubleTapListener(null);
        detector.setIsLongpressEnabled(false);
    }

    public void setOnLikeListener(OnLikeListener l) {
        listener = l;
    }

    public void setLongClick(boolean enable) {
        detector.setIsLongpressEnabled(enable);
    }

    /** A single tap waits for the double-tap timeout only while double taps are enabled. */
    public void setDoubleClick(boolean enable) {
        doubleClick = enable;
        detector.setOnDoubleTapListener(enable ? gestures : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view so the detector sees it whole.
        return true;
    }

    private void addHeart(float x, float y) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.oxplayer_heart_red);
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        LayoutParams params = new LayoutParams(size, size);
        // The heart is a square a quarter of the screen width, centred on the tap: on a 1080px
        // screen the size is 270, and a tap at (500, 800) gives margins of 365 and 665.
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size / 2;
        addView(heart, params);
        AnimationSet set = new AnimationSet(true);
        // The heart grows from 0.6 to 1.2 about its centre, rises by its own size and fades out,
        // all over 800 ms.
        set.addAnimation(new ScaleAnimation(0.6f, 1.2f, 0.6f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(0, 0, 0, -size));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(800);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is removed in a posted task rather than inside the end callback, which
                // can run during the layer's draw pass.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(set);
    }

    public interface OnLikeListener {
        void onDobuleClick();

        void onClick();

        void onLongClick();
    }
}
