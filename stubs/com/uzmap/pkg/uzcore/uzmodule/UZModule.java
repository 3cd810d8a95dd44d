// Stand-in for the hybrid-app engine's SDK: the base class of a native module; views go into the Activity's content frame.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    /**
     * fixedOn and fixed only matter to a real engine's scrolling page; here the view always goes
     * into the content frame with the given layout params.
     */
    public void insertViewToCurWindow(View view, ViewGroup.LayoutParams lp, String fixedOn, boolean fixed) {
        ViewGroup content = (ViewGroup) webView.getActivity().findViewById(android.R.id.content);
        content.addView(view, lp);
    }

    public void insertViewToCurWindow(View view, ViewGroup.LayoutParams lp, String fixedOn, boolean fixed,
                                      boolean notScroll) {
        insertViewToCurWindow(view, lp, fixedOn, fixed);
    }

    public void removeViewFromCurWindow(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Called by the engine when the page that owns the module is cleaned.
     */
    public void onClean() {
    }
}
