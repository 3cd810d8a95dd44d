package com.dorrobex.module.support.widget;

import android.content.Context;
import android.view.View;

import com.dorrobex.module.tiny.listener.OnViewPagerListener;

/**
 * Lays the pages out one per screen, vertically (1) or horizontally (0), and tells the listener
 * where the pager settles.
 */
public class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    private final int mOrientation;
    private OnViewPagerListener mOnViewPagerListener;
    private int mLastPosition = -1;
    private boolean mInitPending;

    public ViewPagerLayoutManager(Context context, int orientation) {
        mOrientation = orientation;
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == 1;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == 0;
    }

    @Override
    public void scrollToPosition(int position) {
        mInitPending = true;
    }

    @Override
    public void onLayoutChildren(RecyclerView parent, int position, int offset) {
        int w = parent.getWidth();
        int h = parent.getHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int shift = (parent.getChildAdapterPosition(child) - position) * (mOrientation == 1 ? h : w) + offset;
            if (mOrientation == 1) {
                child.layout(0, shift, w, shift + h);
            } else {
                child.layout(shift, 0, shift + w, h);
            }
        }
    }

    /**
     * The first layout and the first after scrollToPosition report onInitComplete; any other
     * change of page came from a swipe and reports the page left and the page selected.
     */
    @Override
    public void onLayoutCompleted(RecyclerView parent, int position) {
        int last = mLastPosition;
        mLastPosition = position;
        if (last < 0 || mInitPending) {
            mInitPending = false;
            mOnViewPagerListener.onInitComplete();
        } else if (position != last) {
            mOnViewPagerListener.onPageRelease(position > last, last);
            mOnViewPagerListener.onPageSelected(position, position == parent.getAdapter().getItemCount() - 1);
        }
    }
}
