// Replacement of the vendored list widget: a small pager showing one adapter item per screen, moved by drags along the layout manager's orientation.
package com.dorrobex.module.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public abstract static class ViewHolder {
        public final View itemView;
        private int mItemPosition;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.onDataChanged();
            }
        }

        /**
         * Rebinds every shown item, just as notifyDataSetChanged does; the real widget instead
         * reports a range insertion, which shifts later positions and animates the new items.
         */
        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    /** Places the shown item views and hears where the pager settles. */
    public abstract static class LayoutManager {
        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** Called by RecyclerView.scrollToPosition before it lays out again. */
        public void scrollToPosition(int position) {
        }

        /** Lays out the attached item views: the page at position sits offset pixels along the scroll axis. */
        public abstract void onLayoutChildren(RecyclerView parent, int position, int offset);

        /** After each layout of a non-empty list, with the page it settled on. */
        public void onLayoutCompleted(RecyclerView parent, int position) {
        }
    }

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mAttached = new ArrayList<>();
    private final List<ViewHolder> mScrap = new ArrayList<>();
    private boolean mDataChanged;
    private int mPosition;
    private float mOffset;
    private float mDownAlong;
    private float mDownAcross;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        mAttached.clear();
        mScrap.clear();
        mAdapter = adapter;
        adapter.mRecyclerView = this;
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void scrollToPosition(int position) {
        mPosition = position;
        mOffset = 0;
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
        requestLayout();
    }

    /** The adapter position of an attached item view, or -1. */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mAttached) {
            if (holder.itemView == child) {
                return holder.mItemPosition;
            }
        }
        return -1;
    }

    void onDataChanged() {
        mDataChanged = true;
        requestLayout();
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    /** Whether there is a page before (direction < 0) or after the shown one. */
    private boolean canPage(int direction) {
        return direction < 0 ? mPosition > 0 : mPosition < itemCount() - 1;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && mLayout.canScrollVertically() && canPage(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && mLayout.canScrollHorizontally() && canPage(direction);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
        for (int i = 0; i < getChildCount(); i++) {
            measureItem(getChildAt(i));
        }
    }

    private void measureItem(View child) {
        child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mAdapter == null || mLayout == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        if (mPosition > count - 1) {
            mPosition = Math.max(0, count - 1);
        }
        // Only the shown page and the neighbour being dragged in get item views, so there are at
        // most two; the real widget lays out as many items as its layout manager fits.
        int other = mOffset < 0 ? mPosition + 1 : mOffset > 0 ? mPosition - 1 : -1;
        for (int i = mAttached.size() - 1; i >= 0; i--) {
            ViewHolder holder = mAttached.get(i);
            int p = holder.mItemPosition;
            if (p >= count || p != mPosition && p != other) {
                removeViewInLayout(holder.itemView);
                mAttached.remove(i);
                mScrap.add(holder);
            } else if (mDataChanged) {
                mAdapter.onBindViewHolder(holder, p);
            }
        }
        mDataChanged = false;
        if (count == 0) {
            return;
        }
        obtain(mPosition);
        if (other >= 0 && other < count) {
            obtain(other);
        }
        mLayout.onLayoutChildren(this, mPosition, (int) mOffset);
        mLayout.onLayoutCompleted(this, mPosition);
    }

    /** Attaches a bound holder for position, reusing a recycled one when there is. */
    @SuppressWarnings("unchecked")
    private void obtain(int position) {
        for (ViewHolder holder : mAttached) {
            if (holder.mItemPosition == position) {
                return;
            }
        }
        // Always asks for view type 0 and reuses any recycled holder for any position, as this
        // stub's adapter has no view types; the real widget passes each item's view type and keeps
        // holders apart by it.
        ViewHolder holder = mScrap.isEmpty() ? mAdapter.onCreateViewHolder(this, 0) : mScrap.remove(mScrap.size() - 1);
        holder.mItemPosition = position;
        mAdapter.onBindViewHolder(holder, position);
        LayoutParams lp = holder.itemView.getLayoutParams();
        addViewInLayout(holder.itemView, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
        mAttached.add(holder);
        measureItem(holder.itemView);
    }

    private boolean vertical() {
        return mLayout.canScrollVertically();
    }

    /** Starts a drag once the finger moved past the slop along the axis toward an existing page. */
    private void checkDrag(MotionEvent e) {
        float along = (vertical() ? e.getY() : e.getX()) - mDownAlong;
        float across = (vertical() ? e.getX() : e.getY()) - mDownAcross;
        if (!mDragging && Math.abs(along) > mTouchSlop && Math.abs(along) > Math.abs(across) && canPage(along < 0 ? 1 : -1)) {
            mDragging = true;
            mDownAlong += along > 0 ? mTouchSlop : -mTouchSlop;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mAdapter == null || mLayout == null) {
            return false;
        }
        track(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownAlong = vertical() ? e.getY() : e.getX();
            mDownAcross = vertical() ? e.getX() : e.getY();
            mDragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkDrag(e);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
        }
        return mDragging;
    }

    private void track(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mAdapter == null || mLayout == null) {
            return false;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(e);
            return true;
        }
        track(e);
        if (action == MotionEvent.ACTION_MOVE) {
            checkDrag(e);
            if (mDragging) {
                float offset = (vertical() ? e.getY() : e.getX()) - mDownAlong;
                if (!canPage(-1)) {
                    offset = Math.min(offset, 0);
                }
                if (!canPage(1)) {
                    offset = Math.max(offset, 0);
                }
                mOffset = offset;
                requestLayout();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mDragging && action == MotionEvent.ACTION_UP && mOffset != 0) {
                mVelocityTracker.computeCurrentVelocity(1000);
                float v = vertical() ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
                int size = vertical() ? getHeight() : getWidth();
                // Settles by itself on the next page when the drag passed a third of the view or
                // was flung that way, moving at most one page per gesture; the real widget snaps
                // to pages only when a snap helper is attached and otherwise scrolls freely.
                if (Math.abs(mOffset) > size / 3f || Math.abs(v) > mMinFlingVelocity && v * mOffset > 0) {
                    mPosition += mOffset < 0 ? 1 : -1;
                }
            }
            mDragging = false;
            mOffset = 0;
            requestLayout();
        }
        return true;
    }
}
