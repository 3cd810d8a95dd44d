/*
 * Hosts a full-screen paged video feed in which a single VideoView is moved into whichever list
 * item becomes current. A swipe-refresh wrapper and an optional side-swipe slider report gestures
 * to the host as JSON objects carrying a numeric "code". The expected order is construction
 * (inflate the layout, bind views, build the player and controller), then setData to read display
 * and behaviour options, then initData to load the item list, build the adapter and layout
 * manager, and wire the page callbacks. Page changes go through startPlay, which notifies the
 * listener, moves and starts the player, and prepares the next item. Host commands such as next,
 * prev and playIndex change mCurPos and scroll the list.
 */
package com.dorrobex.module.tiny.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorrobex.module.support.fresh.adapter.SlideFullAdapter;
import com.dorrobex.module.support.fresh.widget.BothSwipeRefresh;
import com.dorrobex.module.support.fresh.widget.SwipyRefreshLayout;
import com.dorrobex.module.support.fresh.widget.SwipyRefreshLayoutDirection;
import com.dorrobex.module.support.widget.RecyclerView;
import com.dorrobex.module.support.widget.ViewPagerLayoutManager;
import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.dorrobex.module.tiny.controller.SlideFullController;
import com.dorrobex.module.tiny.listener.OnViewPagerListener;
import com.dorrobex.module.tiny.util.ModuleUtil;
import com.dorrobex.module.tiny.util.PreloadManager;
import com.dorrobex.module.tiny.util.Utils;
import com.dorrobex.module.tiny.widget.CoverImageView;
import com.dorrobex.module.tiny.widget.OXViewSlider;
import com.dorrobex.module.tiny.widget.SmartImageView;
import com.dorrobex.sdk.tinyplayer.R;
import com.ox.player.exo.player.VideoView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the refresh listener in initViewPager, so pulls at either edge of the list
 * arrive in onRefresh.
 */
public class FullPlayView extends FullBaseView<VideoView> implements SwipyRefreshLayout.OnRefreshListener {


    /**
     * Its direction is set, or the whole layout disabled, in setData from the freshUp and
     * freshDown options.
     */
    private BothSwipeRefresh mRefreshLayout;
    private ImageView back;
    private SlideFullController mController;
    /**
     * Stays null unless initData enables left or right sliding, so dispatchTouchEvent skips it by
     * default.
     */
    private OXViewSlider slider;
    private ViewPagerLayoutManager layoutManager;
    private RecyclerView mViewPager;
    /**
     * Shows the thumbnail of the item after the one playing; startPlay loads it ahead of time.
     */
    private SmartImageView nextCover;
    /**
     * Hidden in setData when showShade is false.
     */
    private LinearLayout top;
    private CoverImageView backgroud;
    /**
     * loadingView and loadingGifView are alternatives: setLoadGif shows one of them, and initData
     * hides both once the list is ready.
     */
    private ProgressBar loadingView;
    private SmartImageView loadingGifView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The slider sees every touch before the children do; when it reports the event as
        // consumed, the list never receives it, so a horizontal swipe cannot also page the feed.
        if (slider != null) {
            if (slider.onTouch(event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }


    public FullPlayView(Context context) {
        super(context);
        // The layout must be inflated into this view first, because initViewPager and the
        // findViewById calls below look up its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slide_full, this, true);
        initViewPager();
        // The player and its controller are created once per view and reused for every page;
        // startPlay only re-parents them.
        initVideoView();
        top = findViewById(R.id.top_container);
        backgroud = findViewById(R.id.iv_background);
        hongbaoView = findViewById(R.id.vv_hongbao);
        loadingView = findViewById(R.id.loading);
        loadingGifView = findViewById(R.id.load_gif);
    }

    public FullPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slide_full, this, true);
        initViewPager();
        initVideoView();
        top = findViewById(R.id.top_container);
        backgroud = findViewById(R.id.iv_background);
        hongbaoView = findViewById(R.id.vv_hongbao);
        loadingView = findViewById(R.id.loading);
        loadingGifView = findViewById(R.id.load_gif);
    }

    public FullPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slide_full, this, true);
        initViewPager();
        initVideoView();
        top = findViewById(R.id.top_container);
        backgroud = findViewById(R.id.iv_background);
        hongbaoView = findViewById(R.id.vv_hongbao);
        loadingView = findViewById(R.id.loading);
        loadingGifView = findViewById(R.id.load_gif);
    }


    private void initVideoView() {
        mVideoView = new VideoView<>(getContext());
        // Looping is on, so a video replays in place until the user pages away.
        mVideoView.setLooping(true);
        mVideoView.setScreenScaleType(0);
        mController = new SlideFullController(getContext());
        mVideoView.setVideoController(mController);
    }

    @Override
    public void setLoadGif(String gif) {
        super.setLoadGif(gif);
        // A non-empty gif path shows the animated loader; null or empty falls back to the plain
        // progress bar.
        if (gif != null && gif.length() > 0) {
            loadingGifView.setImageUrl(gif);
            loadingGifView.setVisibility(VISIBLE);
        } else {
            loadingView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setData(UZModuleContext moduleContext, boolean isLive) {
        super.setData(moduleContext, isLive);
        String gif = moduleContext.optString("loadGif", "");
        // The shade flag is read from mContext, not from the moduleContext passed in, so it
        // reflects whatever context the base class stored.
        boolean showShade = mContext.optBoolean("showShade", true);
        if (!showShade) {
            top.setVisibility(INVISIBLE);
        }
        setLoadGif(gif);
        backgroundColor = moduleContext.optString("backgroundColor", "#000000");
        // Any value not starting with "#" falls back to black before it reaches Color.parseColor,
        // and one that parseColor cannot read gives black too.
        if (backgroundColor.startsWith("#") == false) {
            backgroundColor = "#000000";
        }
        backgroundHolder = moduleContext.optString("backgroundHolder", "");
        try {
            setBackgroundColor(Color.parseColor(backgroundColor));
        } catch (IllegalArgumentException e) {
            setBackgroundColor(Color.BLACK);
        }
        // Only paths starting with "widget" are resolved as a local background image; any other
        // value leaves the background as the plain colour.
        if (backgroundHolder.startsWith("widget")) {
            String realPath = moduleContext.makeRealPath(backgroundHolder);
            if (realPath != null && realPath.length() > 0) {
                Bitmap localImage = UZUtility.getLocalImage(realPath);
                if (localImage != null) {
                    backgroud.setMyBackgroundImage(localImage);
                }
            }
        }
        // These flags are consumed later by initData and startPlay, so setData has to run before
        // initData for them to take effect.
        mShowBack = moduleContext.optBoolean("showBack", true);
        openCache = moduleContext.optBoolean("openCache", false);
        rightSlide = moduleContext.optBoolean("rightSlide", false);
        leftSlide = moduleContext.optBoolean("leftSlide", false);
        freshUp = moduleContext.optBoolean("freshUp", false);
        freshDown = moduleContext.optBoolean("freshDown", false);
        if (openCache) {
            openCache();
        }
        // Pull at the top gives "down" and at the bottom gives "up": with freshDown true and
        // freshUp false the direction is TOP, and with both false refreshing is turned off
        // entirely.
        if (freshDown && freshUp) {
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else if (freshDown && !freshUp) {
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        } else if (!freshDown && freshUp) {
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        } else {
            mRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void initData(UZModuleContext moduleContext) {
        super.initData(moduleContext);
        if (mShowBack) {
            back.setVisibility(View.VISIBLE);
        }
        // mBeans is the backing list for the adapter and for every bounds check in this class.
        mBeans = ModuleUtil.getdbList(moduleContext, isLive);
        // A starting index beyond the list is not checked here; onInitComplete passes it straight
        // to startPlay.
        mCurPos = moduleContext.optInt("index", 0);
        JSONArray components = moduleContext.optJSONArray("components");
        if (components != null && components.length() > 0) {
            for (int i = 0; i < components.length(); i++) {
                // A malformed component entry is skipped silently and the remaining entries are
                // still added.
                try {
                    JSONObject jsonObject = components.getJSONObject(i);
                    addComponent(jsonObject, moduleContext);
                } catch (JSONException e) {
                }
            }
        }
        mTiktok2Adapter = new SlideFullAdapter(mBeans,openCache);
        // orientation: 1 = vertical, 0 = horizontal
        if(slideType == 0){
            layoutManager = new ViewPagerLayoutManager(getContext(), 1);
        }else {
            layoutManager = new ViewPagerLayoutManager(getContext(), 0);
        }
        mViewPager.setLayoutManager(layoutManager);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Playback is driven by these callbacks: the first play happens when the layout manager
        // reports that its initial layout is complete.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                startPlay(mCurPos);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The shared player is released only when the page leaving the screen is the one
                // it plays in, so releasing an off-screen neighbour leaves playback running.
                if (mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Reselecting the current page does nothing, and positions past the end are
                // ignored. With 10 items, selecting position 9 plays it and then sends code 4 to
                // the listener.
                if (mCurPos == position) return;
                if (position > mBeans.size() - 1) return;
                startPlay(position);
                if (position == mBeans.size() - 1 && listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 4);
                        object.put("text", "滑动到最后一个视频");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }
        });

        if (rightSlide || leftSlide) {
            slider = new OXViewSlider(this, rightSlide, leftSlide);
            slider.setOnSliderListener(new OXViewSlider.OnSliderListener() {
                @Override
                public void onComplete() {
                    if (listener != null) {
                        try {
                            // The player is released before the listener hears of the completed
                            // slide, so the host receives code 1 with nothing playing.
                            mVideoView.release();
                            JSONObject object = new JSONObject();
                            object.put("code", 1);
                            object.put("text", "滑动事件");
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onSlidling(float x, int state, int code) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("state", state);
                            object.put("x", x);
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }

                }
            });
        }

        mViewPager.setNestedScrollingEnabled(false);
        mTiktok2Adapter.setStyleListenr(listener, mContext);
        mTiktok2Adapter.notifyDataSetChanged();
        // Position 0 is already shown after layout, so the list scrolls only for a later starting
        // index.
        if (mCurPos > 0) {
            mViewPager.scrollToPosition(mCurPos);
        }
        loadingView.setVisibility(INVISIBLE);
        loadingGifView.setVisibility(INVISIBLE);
    }

    private void initViewPager() {
        back = findViewById(R.id.vv_back_icon);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 0);
                        object.put("text", "返回事件");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }
        });

        nextCover = findViewById(R.id.next_image);
        mRefreshLayout = findViewById(R.id.layout_swipe_refresh);
        // The listener is registered before any data exists, so a refresh gesture can reach
        // onRefresh as soon as the layout is enabled.
        mRefreshLayout.setProgressViewOffset(true);
        mRefreshLayout.setOnRefreshListener(this);
        mViewPager = findViewById(R.id.vvp);
    }

    private void startPlay(int position) {
        // The listener hears code 5 with the index, vid and userInfo before the player is moved,
        // even when no matching item view is found below.
        if (listener != null) {
            try {
                VideoInfoModel bean = mBeans.get(position);
                JSONObject object = new JSONObject();
                object.put("code", 5);
                object.put("index", position);
                object.put("vid", bean.getVid());
                object.put("userInfo", bean.getUserInfo());
                listener.onClick(object);
            } catch (JSONException e) {
            }
        }
        int count = mViewPager.getChildCount();
        // Only item views currently attached to the list are searched. If the target position has
        // no attached view, the player is not moved and mCurPos keeps its old value.
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            SlideFullAdapter.ViewHolder viewHolder = (SlideFullAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // The single VideoView can have only one parent, so it is released and detached
                // from the previous item before being added to the new one.
                mVideoView.release();
                Utils.removeViewFormParent(mVideoView);
                VideoInfoModel tiktokBean = mBeans.get(position);
                String playUrl = tiktokBean.getUrl();
                if(openCache){
                    // With caching on, the URL handed to the player comes from the preload manager
                    // rather than the raw item URL.
                    mVideoView.setUrl(mPreloadManager.getPlayUrl(playUrl));
                }else{
                    mVideoView.setUrl(playUrl);
                }
                currentSlideFullView = viewHolder.mTikTokView;
                viewHolder.mTikTokView.hideProgress(tiktokBean.isLive());
                mController.addControlComponent(viewHolder.mTikTokView, true);
                // Index 0 places the player beneath the item's other children, so the controls
                // added to the controller stay drawn on top.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
                break;
            }
        }
        int nextPos = position + 1;
        // Only the item immediately after the current one is prepared. At the last position,
        // nextPos equals the list size, so nothing is loaded.
        if (nextPos < mBeans.size()) {
            VideoInfoModel tiktokBean = mBeans.get(nextPos);
            String url = tiktokBean.getThumb();
            // Thumbnails that do not start with "http" are not loaded into the preview.
            if(url.startsWith("http")){
                nextCover.setImageUrl(url);
            }
            if(openCache){
                PreloadManager.getInstance(getContext()).addPreloadTask(tiktokBean.getUrl(),nextPos);
            }
        }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void replay() {
        super.replay();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void next() {
        super.next();
        // Bounds are checked before moving. With 5 items and mCurPos at 4, next leaves the
        // position unchanged.
        if (mCurPos < mBeans.size()-1) {
            mCurPos += 1;
            mViewPager.scrollToPosition(mCurPos);
        }
    }

    @Override
    public void prev() {
        super.prev();
        // prev stops at 0 in the same way.
        if (mCurPos > 0) {
            mCurPos -= 1;
            mViewPager.scrollToPosition(mCurPos);
        }
    }

    @Override
    public void playIndex(int index) {
        super.prev();
        // Only the upper bound is checked, so a negative index is passed on to scrollToPosition.
        if (index <= mBeans.size()-1) {
            mCurPos = index;
            mViewPager.scrollToPosition(mCurPos);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull at the top reports code 14; a pull from any other direction reports code 15. The
        // spinner keeps showing until the host calls stopFresh.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (listener != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", 14);
                    object.put("text", "下拉");
                    listener.onClick(object);
                } catch (JSONException e) {
                }
            }
        } else {
            if (listener != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", 15);
                    object.put("text", "上拉");
                    listener.onClick(object);
                } catch (JSONException e) {
                }
            }
        }

    }

    @Override
    public void stopFresh() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setScaleType(int scaleType) {
        // Host values 1, 2 and 3 map to player scale types 0, 5 and 3. Any other value leaves the
        // current scale type unchanged.
        if (mVideoView != null) {
            if (scaleType == 1) {
                mVideoView.setScreenScaleType(0);
            } else if (scaleType == 2) {
                mVideoView.setScreenScaleType(5);
            } else if (scaleType == 3) {
                mVideoView.setScreenScaleType(3);
            }
        }
    }

}
