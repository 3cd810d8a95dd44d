/*
 * Draws a round avatar through CircleImageView, adding a border and, while play is on, a fading
 * pulse ring around it. setEnablePlay creates or drops a repeating animator whose updates force
 * redraws. onDraw treats a non-null animator as the playing state and sets the inherited ring
 * inset on each frame, so the parent clips the image smaller before the border and pulse are
 * drawn.
 */
package com.dorrobex.module.tiny.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The round avatar with an optional border. While play is enabled (a live user) the image
 * shrinks a little and a ring pulses outward around it.
 */
public class AnimationImageView extends CircleImageView {
    /**
     * Its stroke width starts at the Paint default of 0, and onDraw skips the border until a
     * positive width is set.
     */
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pulse = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        pulse.setStyle(Paint.Style.STROKE);
        pulse.setColor(Color.parseColor("#FF2D55"));
    }

    public void setBorderWidth(int width) {
        border.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    /**
     * The old animator is cancelled first so repeated calls never leave two running; the final
     * invalidate redraws at once, which on disable removes the pulse and restores the full-size
     * image.
     */
    public void setEnablePlay(boolean enable) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (enable) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ring = animator != null ? Math.min(getWidth(), getHeight()) / 10f : 0;
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - ring;
        if (border.getStrokeWidth() > 0) {
            canvas.drawCircle(cx, cy, r - border.getStrokeWidth() / 2, border);
        }
        if (animator != null) {
            float phase = (Float) animator.getAnimatedValue();
            pulse.setStrokeWidth(ring / 3);
            pulse.setAlpha((int) (255 * (1 - phase)));
            // The pulse grows from r to r + ring·5/6 while fading out. For a 120px view, ring is
            // 12, r is 48 and the stroke is 4, so at full phase the circle reaches 58 and its
            // outer edge reaches 60, the view's edge.
            canvas.drawCircle(cx, cy, r + ring * phase * 5 / 6, pulse);
        }
    }
}
