/*
 * Draws the overlay shown before and while a video starts: a background layer, a cover image, a
 * play button, a loading indicator (a ProgressBar or a GIF), a mobile-network warning and a back
 * button. The player drives it through IControlComponent. attach hands in the ControlWrapper that
 * the click handlers later call to start playback or leave full screen, and onPlayStateChanged
 * shows or hides the overlay and its parts for each state. Images arrive through setPlayBtn and
 * setBackgroundHolder, either as "widget" paths resolved by the module context or as http URLs.
 * attach has to run before any button is tapped, since every handler calls into mControlWrapper.
 */
package com.dorrobex.module.tiny.view.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorrobex.module.tiny.util.BlurUtil;
import com.dorrobex.module.tiny.widget.SmartImageView;
import com.dorrobex.sdk.tinyplayer.R;
import com.ox.player.exo.ControlWrapper;
import com.ox.player.exo.IControlComponent;
import com.ox.player.exo.player.PlayerUtils;
import com.ox.player.exo.player.VideoView;
import com.ox.player.exo.player.VideoViewManager;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepareView extends FrameLayout implements IControlComponent {
    /**
     * Set only by attach. The network-warning, back and setClickStart handlers all call through
     * it.
     */
    private ControlWrapper mControlWrapper;
    /**
     * Background layer behind the cover. setBackgroundHolder fills it and sets its alpha.
     */
    private SmartImageView holder;
    private SmartImageView mThumb;
    private SmartImageView mStartPlay;
    private ProgressBar mLoading;
    private SmartImageView loadGif;
    /**
     * A non-empty value makes onPlayStateChanged show loadGif instead of mLoading.
     */
    private String loadPath;
    /**
     * Receives back-button taps made outside full screen; while it is null those taps send
     * nothing.
     */
    private UZModuleContext listener;
    /**
     * Shown only for STATE_START_ABORT, and hidden again by its own button, idle or preparing.
     */
    private FrameLayout mNetWarning;
    private ImageView back;

    public void setListener(UZModuleContext listener) {
        this.listener = listener;
    }

    /**
     * Calling this with a non-empty path makes the idle and preparing states show the GIF instead
     * of the ProgressBar. It needs the inflated layout, so the view must already be constructed.
     */
    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
        this.loadGif.setImageUrl(loadPath);
    }

    /**
     * Inflates the layout into this view, looks up the children and wires the warning and back
     * buttons. The other two constructors repeat these steps and pass their extra arguments to
     * FrameLayout.
     */
    public PrepareView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_prepare_view, this, true);
        holder = findViewById(R.id.backgroundHolder);
        mThumb = findViewById(R.id.cover_image);
        mStartPlay = findViewById(R.id.start_play);
        mLoading = findViewById(R.id.loading);
        loadGif = findViewById(R.id.gif_loading);
        mNetWarning = findViewById(R.id.net_warning_layout);
        // Confirming the warning allows mobile-data playback through the VideoViewManager
        // singleton, so the setting is not limited to this view, and then retries start.
        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetWarning.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the hosting Activity is found and the player is full screen, the tap forces
                // portrait and leaves full screen. Otherwise, including when no Activity is found,
                // the tap is reported to the listener.
                Activity act = PlayerUtils.scanForActivity(getContext());
                if (act != null && mControlWrapper.isFullScreen()) {
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else {
                    try {
                        // The event carries a fixed text and code 0 and is passed to success with
                        // false as its second argument.
                        JSONObject origin = new JSONObject();
                        origin.put("text", "返回按钮点击事件");
                        origin.put("code", 0);
                        if (listener != null) {
                            listener.success(origin, false);
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Same setup as the one-argument constructor, with attrs passed on to FrameLayout.
     */
    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_prepare_view, this, true);
        holder = findViewById(R.id.backgroundHolder);
        mThumb = findViewById(R.id.cover_image);
        mStartPlay = findViewById(R.id.start_play);
        mLoading = findViewById(R.id.loading);
        loadGif = findViewById(R.id.gif_loading);
        mNetWarning = findViewById(R.id.net_warning_layout);
        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetWarning.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = PlayerUtils.scanForActivity(getContext());
                if (act != null && mControlWrapper.isFullScreen()) {
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else {
                    try {
                        JSONObject origin = new JSONObject();
                        origin.put("text", "返回按钮点击事件");
                        origin.put("code", 0);
                        if (listener != null) {
                            listener.success(origin, false);
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Same setup as the one-argument constructor, with attrs and defStyleAttr passed on to
     * FrameLayout.
     */
    public PrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_prepare_view, this, true);
        holder = findViewById(R.id.backgroundHolder);
        mThumb = findViewById(R.id.cover_image);
        mStartPlay = findViewById(R.id.start_play);
        mLoading = findViewById(R.id.loading);
        loadGif = findViewById(R.id.gif_loading);
        mNetWarning = findViewById(R.id.net_warning_layout);
        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetWarning.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = PlayerUtils.scanForActivity(getContext());
                if (act != null && mControlWrapper.isFullScreen()) {
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else {
                    try {
                        JSONObject origin = new JSONObject();
                        origin.put("text", "返回按钮点击事件");
                        origin.put("code", 0);
                        if (listener != null) {
                            listener.success(origin, false);
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        });
    }

    /**
     * A path starting with "widget" is resolved through the module context and loaded as a local
     * bitmap. A path starting with "http" is loaded by URL. Any other value, or a local path that
     * fails to resolve or load, leaves the button image unchanged.
     */
    public void setPlayBtn(UZModuleContext moduleContext, String playBtn) {
        if (playBtn.startsWith("widget")) {
            String realImgPath = moduleContext.makeRealPath(playBtn);
            if (realImgPath != null && realImgPath.length() > 0) {
                Bitmap background = UZUtility.getLocalImage(realImgPath);
                if (background != null) {
                    mStartPlay.setBackBitmap(background);
                }
            }
        } else if (playBtn.startsWith("http")) {
            mStartPlay.setImageUrl(playBtn);
        }
    }

    /**
     * Makes a tap anywhere on the overlay start playback. Until this is called, the overlay has no
     * click listener of its own.
     */
    public void setClickStart() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.start();
            }
        });
    }

    /**
     * Stores the wrapper that all the click handlers use.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Controller show and hide events are ignored. Within this class, the overlay's visibility
     * follows the play state only.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /**
     * Every state after playback has begun, including an error, hides the whole overlay. Idle and
     * preparing bring it to the front and show the loading indicator; idle also shows the play
     * button and cover, while preparing hides the play button. States not listed leave everything
     * as it was.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // STATE_START_ABORT shows the mobile network warning
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                setVisibility(GONE);
                break;
            case VideoView.STATE_IDLE:
                setVisibility(VISIBLE);
                bringToFront();
                // Example: after setLoadPath with a URL, loadGif is made visible; with null or an
                // empty path, mLoading is. Only one of the two is set here, so the other keeps
                // whatever visibility it already had.
                if (loadPath != null && loadPath.length() > 0) {
                    loadGif.setVisibility(VISIBLE);
                } else {
                    mLoading.setVisibility(VISIBLE);
                }
                mNetWarning.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARING:
                bringToFront();
                setVisibility(VISIBLE);
                mStartPlay.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                if (loadPath != null && loadPath.length() > 0) {
                    loadGif.setVisibility(VISIBLE);
                } else {
                    mLoading.setVisibility(VISIBLE);
                }
                break;
            // Only the overlay and the warning are made visible, and the warning is raised above
            // its sibling layers. The play button, cover and loading indicator keep their current
            // visibility.
            case VideoView.STATE_START_ABORT:
                setVisibility(VISIBLE);
                mNetWarning.setVisibility(VISIBLE);
                mNetWarning.bringToFront();
                break;
            default:
                break;
        }
    }

    /**
     * Hides with GONE, so the back button also takes no layout space while hidden.
     */
    public void showBack(boolean show) {
        if (show) {
            back.setVisibility(VISIBLE);
        } else {
            back.setVisibility(GONE);
        }
    }

    /**
     * The placeholder goes to mThumb and the background to holder, each by the same widget/http
     * rule as setPlayBtn. A local background is blurred through BlurUtil before it is shown, while
     * a remote one is shown as loaded. Neither path may be null, since both are checked with
     * startsWith.
     */
    public void setBackgroundHolder(UZModuleContext moduleContext, String backgroundPath, String placeHolderPath, float alpha) {
        if (placeHolderPath.startsWith("widget")) {
            String realImgPath = moduleContext.makeRealPath(placeHolderPath);
            if (realImgPath != null && realImgPath.length() > 0) {
                Bitmap background = UZUtility.getLocalImage(realImgPath);
                if (background != null) {
                    mThumb.setBackBitmap(background);
                }
            }
        } else if (placeHolderPath.startsWith("http")) {
            mThumb.setImageUrl(placeHolderPath);
        }

        if (backgroundPath.startsWith("widget")) {
            String realImgPath = moduleContext.makeRealPath(backgroundPath);
            if (realImgPath != null && realImgPath.length() > 0) {
                Bitmap background = UZUtility.getLocalImage(realImgPath);
                if (background != null) {
                    StringBuilder createInfo = new StringBuilder();
                    Bitmap bitmap = BlurUtil.blurBitmap(getContext(), background, 20f, 0.2f, createInfo);
                    holder.setBackBitmap(bitmap);
                }
            }
        } else if (backgroundPath.startsWith("http")) {
            holder.setImageUrl(backgroundPath);
        }
        // alpha is applied as the View alpha, from 0 (invisible) to 1 (opaque), even if no image
        // was loaded. For example, 0.5 draws the background half transparent.
        holder.setAlpha(alpha);
    }

    /**
     * Locking the controls does not change this overlay.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Changes in the player mode, such as full screen, are ignored here; the back handler checks
     * isFullScreen when it is tapped instead.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Progress is ignored because the overlay shows no playback position.
     */
    @Override
    public void setProgress(int duration, int position) {
    }
}
