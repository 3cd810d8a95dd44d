/*
 * Holds the item list and the current index. Every change of item goes through playIndex, which
 * ignores indexes outside the list, and then through play, which releases the player, picks a
 * cached file when caching is on and queues the next item's download. setPlayData must run first:
 * it builds the controller, PrepareView and the overlay that play, addComponent and addDanmaku
 * use. When a non-live item completes, setPlayState advances to the next item; after the last item
 * nothing more plays.
 */
package com.dorrobex.module.tiny.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.dorrobex.module.tiny.util.ModuleUtil;
import com.dorrobex.module.tiny.util.PreloadManager;
import com.dorrobex.module.tiny.util.Utils;
import com.dorrobex.module.tiny.view.component.PrepareView;
import com.dorrobex.sdk.tinyplayer.R;
import com.ox.player.exo.ControlWrapper;
import com.ox.player.exo.IControlComponent;
import com.ox.player.exo.player.AbstractPlayer;
import com.ox.player.exo.player.BaseVideoController;
import com.ox.player.exo.player.PlayerUtils;
import com.ox.player.exo.player.VideoView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fixed player of fixdPlay/fixzPlay: plays one item of a list at a time behind PrepareView,
 * moves on to the next item when one ends (not for live items), and carries components, danmaku,
 * the VIP notice and the full-screen lock button.
 */
public class FixdPlayView extends VideoView<AbstractPlayer> {
    /**
     * Danmaku lines cycle through this many rows from the top of the picture.
     */
    private static final int DANMAKU_ROWS = 4;
    private static final long DANMAKU_DURATION = 5000;

    /**
     * Replaced, not copied, by setPlayData and updateAll. updateData writes into it.
     */
    private List<VideoInfoModel> mBeans = new ArrayList<>();
    /**
     * The index play last started, used by next, prev, updateData and getCurrentItem.
     */
    private int mIndex;
    private boolean isLive;
    private boolean cacheEnabled;
    private UZModuleContext mContext;
    private String backgroundHolder;
    private float backgroundAlpha;
    private BaseVideoController mController;
    private PrepareView prepareView;
    private FullBaseView<VideoView> overlay;
    private View vipView;
    /**
     * Only ever increases and picks the next danmaku row by its remainder.
     */
    private int danmakuCount;

    public FixdPlayView(Context context) {
        super(context);
    }

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /**
     * Reads the call's list and its index, builds the controller with PrepareView and the lock
     * button, rounds the corners by radius (pixels) and plays the item at index.
     */
    public void setPlayData(UZModuleContext moduleContext, final UZModuleContext listener, boolean live, final int radius) {
        mContext = moduleContext;
        isLive = live;
        mBeans = ModuleUtil.getfixdList(moduleContext);
        backgroundHolder = moduleContext.optString("backgroundHolder", "");
        // The alpha arrives as a string and defaults to fully opaque.
        backgroundAlpha = Float.parseFloat(moduleContext.optString("backgroundAlpha", "1.0"));
        mController = new BaseVideoController(getContext());
        prepareView = new PrepareView(getContext());
        prepareView.setListener(listener);
        String gif = moduleContext.optString("loadGif", "");
        if (gif.length() > 0) {
            prepareView.setLoadPath(moduleContext.makeRealPath(gif));
        }
        prepareView.setPlayBtn(moduleContext, moduleContext.optString("playBtn", ""));
        prepareView.setClickStart();
        prepareView.showBack(moduleContext.optBoolean("showBack", true));
        mController.addControlComponent(prepareView, false);
        // The lock button is added after PrepareView and hides itself unless the player is full
        // screen.
        mController.addControlComponent(createLockComponent(), false);
        setVideoController(mController);
        overlay = new FullBaseView<>(getContext());
        overlay.setOnActionListener(new FullBaseView.OnActionListener() {
            @Override
            public void onClick(JSONObject ret) {
                if (listener != null) {
                    listener.success(ret, false);
                }
            }
        });
        // The overlay fills the view and is added after the video surface, so components and
        // danmaku draw on top of it.
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A radius of 0 or less keeps square corners and no clipping.
        if (radius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
        // A missing index starts at the first item. An index outside the list leaves the player
        // idle.
        playIndex(moduleContext.optInt("index", 0));
    }

    /**
     * The lock button, shown only in full screen, turns the controller's lock on and off.
     */
    private IControlComponent createLockComponent() {
        final ImageView lock = new ImageView(getContext());
        lock.setId(R.id.lock);
        lock.setImageResource(R.drawable.btn_lock);
        lock.setVisibility(GONE);
        lock.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        lock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the controller's lock; the controller then calls onLockStateChanged
                // below, which marks the button as selected.
                mController.setLocked(!mController.isLocked());
            }
        });
        return new IControlComponent() {
            @Override
            public void attach(ControlWrapper controlWrapper) {
            }

            @Override
            public View getView() {
                return lock;
            }

            @Override
            public void onVisibilityChanged(boolean isVisible, Animation anim) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
                lock.setVisibility(playerState == PLAYER_FULL_SCREEN ? VISIBLE : GONE);
            }

            @Override
            public void setProgress(int duration, int position) {
            }

            @Override
            public void onLockStateChanged(boolean isLocked) {
                lock.setSelected(isLocked);
            }
        };
    }

    private void play(int index) {
        mIndex = index;
        // The overlay shares the list itself and the current position, so its components see the
        // item that is now playing.
        overlay.mBeans = mBeans;
        overlay.mCurPos = index;
        VideoInfoModel bean = mBeans.get(index);
        // Stops the previous item before the new URL is set.
        release();
        String url = bean.getUrl();
        if (cacheEnabled) {
            PreloadManager preloadManager = PreloadManager.getInstance(getContext());
            // A finished download plays from the cache file, otherwise the network URL plays. Only
            // the item after this one is queued, so with items 0 to 4 playing item 2 preloads item
            // 3 only.
            url = preloadManager.getPlayUrl(url);
            if (index + 1 < mBeans.size()) {
                preloadManager.addPreloadTask(mBeans.get(index + 1).getUrl(), index + 1);
            }
        }
        prepareView.setBackgroundHolder(mContext, backgroundHolder, bean.getThumb(), backgroundAlpha);
        setUrl(url);
        start();
    }

    @Override
    protected void setPlayState(int playState) {
        super.setPlayState(playState);
        // Live items never advance by themselves. At the last item next asks for an index past the
        // end, which playIndex ignores.
        if (playState == STATE_PLAYBACK_COMPLETED && !isLive) {
            next();
        }
    }

    public void next() {
        playIndex(mIndex + 1);
    }

    public void prev() {
        playIndex(mIndex - 1);
    }

    /**
     * An index outside the list is ignored.
     */
    public void playIndex(int index) {
        if (index >= 0 && index < mBeans.size()) {
            play(index);
        }
    }

    public void updateData(int index, VideoInfoModel model) {
        if (index >= 0 && index < mBeans.size()) {
            mBeans.set(index, model);
            // Replacing the playing item restarts it with the new data; other indexes only change
            // the list.
            if (index == mIndex) {
                play(index);
            }
        }
    }

    public void updateAll(List<VideoInfoModel> list) {
        mBeans = list;
        // Always restarts from the first item; an empty list plays nothing.
        playIndex(0);
    }

    /**
     * Only "component" entries apply to this view; they follow FullBaseView's component rules.
     */
    public void addComponent(JSONObject ret, UZModuleContext moduleContext) throws JSONException {
        if ("component".equals(ret.optString("type", ""))) {
            overlay.addComponent(ret, moduleContext);
        }
    }

    public void addVipView() {
        // Pauses on every call, but the notice is inflated and added only once until removeVipView
        // clears it.
        pause();
        if (vipView == null) {
            vipView = LayoutInflater.from(getContext()).inflate(R.layout.layout_vip_view, this, false);
            addView(vipView);
        }
    }

    public void removeVipView() {
        if (vipView != null) {
            removeView(vipView);
            vipView = null;
        }
    }

    /**
     * The line crosses the picture from right to left on one of a few rows and is removed at the
     * other side. One's own lines have a border.
     */
    public void addDanmaku(String text, boolean isSelf) {
        final TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(Color.WHITE);
        line.setSingleLine(true);
        if (isSelf) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.WHITE);
            line.setBackground(border);
        }
        // Measured before it is added, so its height sets the row spacing and its width sets where
        // it ends.
        line.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // For example, the fifth line has count 4, so it takes row 0 again at the top; the sixth
        // goes one line height down.
        lp.topMargin = (danmakuCount++ % DANMAKU_ROWS) * line.getMeasuredHeight();
        overlay.addView(line, lp);
        // Starts just past the right edge at the view's current width and ends when its right edge
        // leaves the left side, moving at a constant speed over 5 seconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(line, "translationX", getWidth(), -line.getMeasuredWidth());
        animator.setDuration(DANMAKU_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the line at the end keeps the overlay from collecting finished lines.
                overlay.removeView(line);
            }
        });
        animator.start();
    }

    public void enterFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            // The orientation is only requested when an activity is found; full screen starts
            // either way.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        startFullScreen();
    }

    public void exitFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        stopFullScreen();
    }

    public boolean isLock() {
        // False before setPlayData has built a controller.
        return mController != null && mController.isLocked();
    }

    public void clean() {
        // Releases the player before it detaches the view.
        release();
        Utils.removeViewFormParent(this);
    }

    public JSONObject getCurrentItem() {
        JSONObject item = new JSONObject();
        try {
            // Reports the item at the last played index, even if the list has since been replaced
            // by updateAll.
            VideoInfoModel bean = mBeans.get(mIndex);
            item.put("currentIndex", mIndex);
            item.put("vid", bean.getVid());
            item.put("url", bean.getUrl());
            item.put("uid", bean.getUid());
            item.put("title", bean.getTitle());
        } catch (JSONException ignored) {
        }
        return item;
    }
}
