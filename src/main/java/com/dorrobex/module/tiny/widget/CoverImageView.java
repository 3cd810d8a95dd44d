package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A cover that fills its whole area with an image (cropped to fit) over a colour.
 */
public class CoverImageView extends ImageView {

    public CoverImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setMyBackgroundImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /** color is "#RRGGBB" or "#AARRGGBB"; it shows where no image covers the view. */
    public void setMyBackgroundColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }
}
