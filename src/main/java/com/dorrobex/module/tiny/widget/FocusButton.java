/*
 * Toggles a follow icon between a supplied or built-in unfollowed image and the built-in followed
 * mark. Every setter stores state and calls show, which picks what to display. A tap flips the
 * state through setLiked and then reports the new state, while calling setLiked directly reports
 * nothing.
 */
package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.dorrobex.sdk.tinyplayer.R;

/**
 * The follow button: shows its icon (a bitmap, a URL or the built-in one) while not followed and
 * the built-in followed mark after. A tap flips the state and tells the listener.
 */
public class FocusButton extends SmartImageView {
    private boolean isLike;
    private Bitmap icon;
    private String iconUrl;
    private OnLikeListener listener;

    public FocusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the built-in unfollowed image before any icon is given.
        show();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiked(!isLike);
                if (listener != null) {
                    if (isLike) {
                        listener.liked();
                    } else {
                        listener.unLiked();
                    }
                }
            }
        });
    }

    public void setIcon(Bitmap bitmap) {
        icon = bitmap;
        iconUrl = null;
        show();
    }

    public void setIconUrl(String url) {
        iconUrl = url;
        show();
    }

    public void setLiked(boolean liked) {
        isLike = liked;
        show();
    }

    public void setOnLikeListener(OnLikeListener l) {
        listener = l;
    }

    /**
     * Followed wins over everything; otherwise a URL beats a bitmap, since setIcon clears the URL.
     * setBackBitmap bumps SmartImageView's request count, so a URL load still in flight cannot
     * later replace the followed mark or the icon.
     */
    private void show() {
        if (isLike) {
            setBackBitmap(null);
            setImageResource(R.drawable.oxplayer_focus_after);
        } else if (iconUrl != null) {
            setImageUrl(iconUrl);
        } else if (icon != null) {
            setBackBitmap(icon);
        } else {
            setImageResource(R.drawable.oxplayer_focus_before);
        }
    }

    public interface OnLikeListener {
        void liked();

        void unLiked();
    }
}
