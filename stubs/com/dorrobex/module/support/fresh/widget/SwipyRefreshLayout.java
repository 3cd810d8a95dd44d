// Replacement of the vendored pull-to-refresh widget: wraps one child and refreshes on a pull from an edge where the child can't scroll further.
package com.dorrobex.module.support.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SwipyRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final ProgressBar mSpinner;
    private final int mTouchSlop;
    private final int mSpinnerSize;
    private final int mThreshold;
    private OnRefreshListener mListener;
    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.TOP;
    /** The edge being pulled or refreshing; null while the spinner is hidden. */
    private SwipyRefreshLayoutDirection mPulled;
    private boolean mRefreshing;
    private boolean mScale;
    private int mStart;
    private int mEnd;
    private float mDownX;
    private float mDownY;
    private float mPull;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSpinnerSize = (int) (40 * density);
        mThreshold = (int) (64 * density);
        mStart = -mSpinnerSize;
        mEnd = mThreshold;
        mSpinner = new ProgressBar(context);
        mSpinner.setElevation(4 * density);
        mSpinner.setVisibility(INVISIBLE);
        addView(mSpinner, new LayoutParams(mSpinnerSize, mSpinnerSize));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
    }

    /** The spinner's distance inside the pulled edge moves from start to end as the pull nears the threshold; with scale it also grows from nothing. */
    public void setProgressViewOffset(boolean scale, int start, int end) {
        mScale = scale;
        mStart = start;
        mEnd = end;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Visibility, scale and position change in one step here, while the library animates the
        // spinner in and out.
        mPulled = !refreshing ? null : mPulled != null ? mPulled : SwipyRefreshLayoutDirection.TOP;
        mPull = refreshing ? mThreshold : 0;
        moveSpinner();
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mSpinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void moveSpinner() {
        float f = Math.min(1f, mPull / mThreshold);
        mSpinner.setScaleX(mScale ? f : 1f);
        mSpinner.setScaleY(mScale ? f : 1f);
        mSpinner.setVisibility(mPulled == null ? INVISIBLE : VISIBLE);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!isEnabled() || mRefreshing || target() == null) {
            return false;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mPulled = null;
        } else if (action == MotionEvent.ACTION_MOVE && mPulled == null) {
            float dy = e.getY() - mDownY;
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(e.getX() - mDownX)) {
                if (dy > 0 && mDirection != SwipyRefreshLayoutDirection.BOTTOM && !target().canScrollVertically(-1)) {
                    mPulled = SwipyRefreshLayoutDirection.TOP;
                } else if (dy < 0 && mDirection != SwipyRefreshLayoutDirection.TOP && !target().canScrollVertically(1)) {
                    mPulled = SwipyRefreshLayoutDirection.BOTTOM;
                }
            }
        }
        return mPulled != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (!onInterceptTouchEvent(e)) {
            return action == MotionEvent.ACTION_DOWN && isEnabled() && !mRefreshing;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mPull = Math.abs(e.getY() - mDownY) / 2;
        } else if (action == MotionEvent.ACTION_UP && mPull > mThreshold) {
            mRefreshing = true;
            mPull = mThreshold;
            // The listener runs at once on the lift and is called even when none is set. The
            // library calls it only when one is set, after animating the spinner to its resting
            // place.
            mListener.onRefresh(mPulled);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulled = null;
            mPull = 0;
        }
        moveSpinner();
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        View target = target();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        int size = MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY);
        mSpinner.measure(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = target();
        if (target != null) {
            target.layout(0, 0, r - l, b - t);
        }
        int inset = (int) (mStart + (mEnd - mStart) * Math.min(1f, mPull / mThreshold));
        int top = mPulled == SwipyRefreshLayoutDirection.BOTTOM ? b - t - inset - mSpinnerSize : inset;
        int left = (r - l - mSpinnerSize) / 2;
        mSpinner.layout(left, top, left + mSpinnerSize, top + mSpinnerSize);
    }
}
