/*
 * Wraps a SmartImageView child that shows one of two icons for the liked and unliked states.
 * Setters store bitmaps, URLs or the state and then call show, which chooses the source. A tap
 * flips the state through setLiked and then calls the listener for the new state.
 */
package com.dorrobex.module.tiny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.sdk.tinyplayer.R;

/**
 * A two-state like icon centred in the button. A tap flips the state and tells the listener;
 * setLiked changes it silently. Icons come from bitmaps or URLs, else the built-in pair.
 */
public class LikeButton extends FrameLayout {
    private final SmartImageView icon;
    private boolean isLike;
    private Bitmap likeBitmap;
    private Bitmap unlikeBitmap;
    private String likeUrl;
    private String unlikeUrl;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new SmartImageView(context);
        // The icon fills the button until setIconSizePx swaps in a fixed square, still centred.
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        show();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the listener is told, so getIsLike already returns the
                // new value inside liked or unLiked.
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

    public void setIcon(Bitmap like, Bitmap unlike) {
        likeBitmap = like;
        unlikeBitmap = unlike;
        likeUrl = null;
        show();
    }

    public void setIconUrl(String like, String unlike) {
        likeUrl = like;
        unlikeUrl = unlike;
        show();
    }

    public void setIconSizePx(int px) {
        icon.setLayoutParams(new LayoutParams(px, px, Gravity.CENTER));
    }

    public void setLiked(boolean liked) {
        isLike = liked;
        show();
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setOnLikeListener(OnLikeListener l) {
        listener = l;
    }

    /**
     * Only likeUrl decides URL mode, and setIcon clears it so bitmaps take over. setBackBitmap
     * drops any URL load still running, so a slow download cannot overwrite a bitmap chosen later.
     * With neither set, the built-in after/before pair is used.
     */
    private void show() {
        if (likeUrl != null) {
            icon.setImageUrl(isLike ? likeUrl : unlikeUrl);
        } else if (likeBitmap != null) {
            icon.setBackBitmap(isLike ? likeBitmap : unlikeBitmap);
        } else {
            icon.setImageResource(isLike ? R.drawable.oxplayer_like_after : R.drawable.oxplayer_like_before);
        }
    }

    public interface OnLikeListener {
        void liked();

        void unLiked();
    }
}
