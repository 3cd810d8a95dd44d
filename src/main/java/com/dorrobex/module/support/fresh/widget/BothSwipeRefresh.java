package com.dorrobex.module.support.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen pager's pull-to-refresh layout: pulls from the top, the bottom or both.
 */
public class BothSwipeRefresh extends SwipyRefreshLayout {

    public BothSwipeRefresh(Context context) {
        super(context);
    }

    public BothSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the spinner just inside the pulled edge; with scale it grows in as it is pulled.
     */
    public void setProgressViewOffset(boolean scale) {
        setProgressViewOffset(scale, 0, (int) (24 * getResources().getDisplayMetrics().density));
    }
}
