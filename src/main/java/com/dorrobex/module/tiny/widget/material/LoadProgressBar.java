/*
 * Draws a white bar in two modes: determinate, where setProgress fills from the left to width
 * times progress/1000, and indeterminate, where startIndeterminate runs a repeating 600 ms
 * animator whose phase widens a fading segment out from the centre. The animator field picks the
 * mode. onDraw takes the sweep branch while the animator is non-null, and setProgress cancels and
 * clears it to go back to the fill.
 */
package com.dorrobex.module.tiny.widget.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar filled from the left by setProgress (0..1000). startIndeterminate sweeps a segment
 * out from the centre until the next setProgress.
 */
public class LoadProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;
    /**
     * Non-null from startIndeterminate until the next setProgress; onDraw and both public methods
     * branch on it.
     */
    private ValueAnimator animator;

    public LoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Cancelling before clearing stops the update listener from invalidating again, and the
        // null makes onDraw draw the fill.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        this.progress = progress;
        invalidate();
    }

    public void startIndeterminate() {
        if (animator != null) {
            // Returns early while a sweep runs, so repeated calls never start a second animator.
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        if (animator != null) {
            // The cast unboxes the Float that ofFloat(0f, 1f) produces.
            float phase = (Float) animator.getAnimatedValue();
            // Alpha falls as the segment widens. At phase 0.5 on a 400 px bar, the rect spans 100
            // to 300 px at alpha 127.
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawRect(w / 2f * (1 - phase), 0, w / 2f * (1 + phase), getHeight(), paint);
        } else {
            // Restores full alpha because the sweep branch leaves it lowered on the shared paint.
            paint.setAlpha(255);
            // Example: width 400 and progress 250 fill the bar to 100 px.
            canvas.drawRect(0, 0, w * progress / 1000f, getHeight(), paint);
        }
    }
}
