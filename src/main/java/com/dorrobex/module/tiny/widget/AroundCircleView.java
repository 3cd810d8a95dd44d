/*
 * Shows a round picture under a progress ring that loops every time seconds. start posts the tick
 * runnable on the view, and every 40 ms it recomputes progress from uptime since start and calls
 * the completion listener on passing a round boundary. setProgress stores the percentage, and
 * onDraw turns it into an arc over a faint full track.
 */
package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

/**
 * The red packet: a round picture inside a ring that fills once per round of setTime seconds.
 */
public class AroundCircleView extends SmartImageView {

    public interface OnCompleteListener {
        void onComplete();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final float ringWidth;
    private int progress;
    private int time = 10;
    private long startTime;
    private long rounds;
    private OnCompleteListener onCompleteListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The period is recomputed on each tick, so setTime takes effect while the ring is
            // running.
            long period = time * 1000L;
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // For time 10 and 23.5 s elapsed: the period is 10000, the remainder 3500 and progress
            // 35; elapsed/period is 2, so rounds moves to 2 and onComplete fires once, even if
            // several rounds passed between ticks.
            setProgress((int) (elapsed % period * 100 / period));
            if (elapsed / period > rounds) {
                rounds = elapsed / period;
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            }
            postDelayed(this, 40);
        }
    };

    public AroundCircleView(Context context) {
        this(context, null);
    }

    public AroundCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 3 * getResources().getDisplayMetrics().density;
        // Padding of one and a half ring widths keeps the picture inside the ring's stroke.
        int pad = (int) (ringWidth * 1.5f);
        setPadding(pad, pad, pad, pad);
        setScaleType(ScaleType.CENTER_CROP);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
    }

    /**
     * A widget:// path is read from the widget folder, an http one is loaded by URL; others keep
     * the current picture.
     */
    public void setAroundImage(String path, UZModuleContext moduleContext) {
        if (path.startsWith("widget")) {
            Bitmap bitmap = UZUtility.getLocalImage(moduleContext.makeRealPath(path));
            if (bitmap != null) {
                setBackBitmap(bitmap);
            }
        } else if (path.startsWith("http")) {
            setImageUrl(path);
        }
    }

    /** Seconds per round. */
    public void setTime(int time) {
        this.time = time;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }

    /** Runs the ring round after round, reporting each full round. */
    public void start() {
        // Removing the pending tick first keeps a second start from running two loops; rounds
        // resets so the first completion comes after one full period.
        removeCallbacks(tick);
        startTime = SystemClock.uptimeMillis();
        rounds = 0;
        post(tick);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    /** Sets the ring to percent (0-100) of a round. */
    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke width in keeps the ring whole inside the view; the picture is clipped to
        // the same circle.
        float r = Math.min(cx, cy) - ringWidth / 2;
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        ringPaint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, r, ringPaint);
        ringPaint.setColor(0xFFFFC107);
        // The arc starts at -90 degrees, twelve o'clock, and sweeps 3.6 degrees per percent, so
        // 100 closes the circle.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, progress * 3.6f, false, ringPaint);
    }
}
