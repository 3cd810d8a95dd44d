package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * An image clipped to the largest circle that fits, keeping ring px free around it. Remembers
 * the URL it was last given ("" at first).
 */
public class CircleImageView extends SmartImageView {
    private final Path path = new Path();
    private String url = "";
    protected float ring;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageUrl(String url) {
        this.url = url;
        super.setImageUrl(url);
    }

    public String getImageUrl() {
        return url;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - ring, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
