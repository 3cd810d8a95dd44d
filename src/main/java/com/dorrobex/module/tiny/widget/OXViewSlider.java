package com.dorrobex.module.tiny.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Slides the host sideways with the finger, to the right (code 12) and/or to the left (code 13)
 * as enabled. Vertical drags, taps and drags in a direction not enabled are left to the host's
 * children. Let go past a third of the width the host slides out and onComplete follows;
 * otherwise it springs back.
 */
public class OXViewSlider {

    public interface OnSliderListener {
        void onComplete();

        void onSlidling(float x, int state, int code);
    }

    private final View host;
    private final boolean rightSlide;
    private final boolean leftSlide;
    private final int touchSlop;
    private OnSliderListener listener;
    private float downX;
    private float downY;
    /** 0 undecided, -1 gesture left to the children, 12 or 13 sliding. */
    private int code;
    private boolean cancelling;

    public OXViewSlider(View host, boolean rightSlide, boolean leftSlide) {
        this.host = host;
        this.rightSlide = rightSlide;
        this.leftSlide = leftSlide;
        touchSlop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
    }

    public void setOnSliderListener(OnSliderListener l) {
        listener = l;
    }

    /**
     * Returns true for the events it takes. Raw coordinates are used because the host moves
     * under the finger.
     */
    public boolean onTouch(MotionEvent event) {
        if (cancelling) {
            return false;
        }
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                code = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (code == 0) {
                    float dy = event.getRawY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        code = dx > 0 ? (rightSlide ? 12 : -1) : (leftSlide ? 13 : -1);
                        if (code > 0) {
                            cancelChildren(event);
                        }
                    } else if (Math.abs(dy) > touchSlop) {
                        code = -1;
                    }
                }
                if (code <= 0) {
                    return false;
                }
                float x = code == 12 ? Math.max(0, dx) : Math.min(0, dx);
                host.setTranslationX(x);
                listener.onSlidling(x, 0, code);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (code <= 0) {
                    return false;
                }
                float at = host.getTranslationX();
                listener.onSlidling(at, 1, code);
                boolean out = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(at) > host.getWidth() / 3f;
                code = 0;
                if (out) {
                    host.animate().translationX(Math.signum(at) * host.getWidth()).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                } else {
                    host.animate().translationX(0).setDuration(200);
                }
                return true;
            default:
                return code > 0;
        }
    }

    /** The children saw the start of the gesture; they get a cancel once the slide takes it. */
    private void cancelChildren(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        cancelling = true;
        host.dispatchTouchEvent(cancel);
        cancelling = false;
        cancel.recycle();
    }
}
