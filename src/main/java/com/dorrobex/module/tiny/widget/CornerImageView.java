package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A SmartImageView whose picture is clipped to rounded corners when its type is 1.
 */
public class CornerImageView extends SmartImageView {
    /** 1 rounds all four corners; any other type draws square corners. */
    private int mType;
    private int mRadius;
    private final Path mPath = new Path();

    public CornerImageView(Context context) {
        super(context);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        mType = type;
        invalidate();
    }

    public void setRoundRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mType != 1 || mRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mPath.reset();
        mPath.addRoundRect(0, 0, getWidth(), getHeight(), mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
