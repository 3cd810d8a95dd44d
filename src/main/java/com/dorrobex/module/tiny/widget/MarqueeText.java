/*
 * Keeps its text on one line and scrolls it endlessly as a marquee, which TextView runs while the
 * view is selected; startScroll and stopScroll just set or clear that selection.
 */
package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text whose marquee runs between startScroll and stopScroll.
 */
public class MarqueeText extends TextView {

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
