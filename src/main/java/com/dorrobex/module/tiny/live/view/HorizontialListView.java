/*
 * Turns adapter items into side-by-side children, one per item. setAdapter and data changes only
 * set the rebuild flag and request layout; onLayout then recreates the children and places them
 * left to right. A single tap is matched to the child under its x and reported as an item click.
 */
package com.dorrobex.module.tiny.live.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views side by side, each as tall as this view, and reports a tap on one
 * through the item-click listener.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Raised by setAdapter and the observer, and cleared by onLayout once it has recreated the
     * children, so several changes before one layout cause one rebuild.
     */
    private boolean rebuild;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild = true;
            requestLayout();
        }
    };
    private final GestureDetector detector;

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The left edge is inclusive and the right edge exclusive, so a tap on the
                    // border between two children goes to the right one. The child's index is used
                    // as the adapter position.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        rebuild = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (rebuild) {
            rebuild = false;
            // Every child is created again from the adapter with no view to reuse, so a data
            // change rebuilds the whole row.
            removeAllViewsInLayout();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
            }
        }
        int h = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is capped at this view's height and the height is forced to it. For
            // example, with h = 120 a child that asks for 200 wide gets at most 120.
            child.measure(MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), h);
            // Children are packed with no gaps, starting at x 0, and are never scrolled.
            x += child.getMeasuredWidth();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Always returns true so the detector gets the whole gesture and not just the down event.
        return true;
    }
}
