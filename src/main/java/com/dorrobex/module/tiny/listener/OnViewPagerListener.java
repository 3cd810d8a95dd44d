package com.dorrobex.module.tiny.listener;

/**
 * Hears the full-screen pager: a page shown without a swipe, the page a swipe leaves and the
 * page it settles on.
 */
public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
