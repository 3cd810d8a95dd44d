/*
 * Drives the overlay drawn over one video page in a slide feed, for both plain videos and live
 * rooms. setHodeData first resets the overlay and reads the module options. It then walks the
 * bean's style array to place each built-in widget or add ImageTextButton components, refreshing
 * text and icons from the bean's userInfo after each entry. Taps, player state changes and
 * progress ticks reach one FullBaseView.OnActionListener as JSONObjects with a numeric code,
 * usually plus vid and userInfo. The player feeds state through IControlComponent once attach has
 * supplied a ControlWrapper, and the sendLive methods feed widgets that the matching update
 * methods set up first.
 */
package com.dorrobex.module.tiny.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.dorrobex.module.tiny.gif.AlxGifHelper;
import com.dorrobex.module.tiny.live.adapter.ChatMessageAdapter;
import com.dorrobex.module.tiny.live.adapter.MemberAdapter;
import com.dorrobex.module.tiny.live.entity.Gift;
import com.dorrobex.module.tiny.live.entity.Member;
import com.dorrobex.module.tiny.live.entity.Message;
import com.dorrobex.module.tiny.live.entity.TextChatMsg;
import com.dorrobex.module.tiny.live.view.DanmakuLayout;
import com.dorrobex.module.tiny.live.view.FragmentGiftDialog;
import com.dorrobex.module.tiny.live.view.HorizontialListView;
import com.dorrobex.module.tiny.live.widget.CustormAnim;
import com.dorrobex.module.tiny.live.widget.GiftControl;
import com.dorrobex.module.tiny.util.AnimationUtil;
import com.dorrobex.module.tiny.view.FullBaseView;
import com.dorrobex.module.tiny.widget.AnimationImageView;
import com.dorrobex.module.tiny.widget.CircleImageView;
import com.dorrobex.module.tiny.widget.CoverImageView;
import com.dorrobex.module.tiny.widget.FocusButton;
import com.dorrobex.module.tiny.widget.HeartLayout;
import com.dorrobex.module.tiny.widget.ImageTextButton;
import com.dorrobex.module.tiny.widget.LikeButton;
import com.dorrobex.module.tiny.widget.ListViewForScrollView;
import com.dorrobex.module.tiny.widget.MarqueeText;
import com.dorrobex.module.tiny.widget.MusicalNoteLayout;
import com.dorrobex.module.tiny.widget.SmartImageView;
import com.dorrobex.module.tiny.widget.material.LoadProgressBar;
import com.dorrobex.sdk.tinyplayer.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ox.player.exo.ControlWrapper;
import com.ox.player.exo.IControlComponent;
import com.ox.player.exo.player.L;
import com.ox.player.exo.player.VideoView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IControlComponent, so the player hands it a ControlWrapper through attach and then
 * pushes play states and progress into it; getView returns this same FrameLayout as the control
 * layer.
 */
public class FullSlideView extends FrameLayout implements IControlComponent {

    private LinearLayout bottom;
    /**
     * Gift list shared with giftDialog. getGifts refills this same list object in place on a
     * background thread that holds this view's monitor, so the dialog and the field keep pointing
     * at one list.
     */
    private List<Gift> gifts = new ArrayList<>();
    /**
     * One dialog per overlay, created when the field is initialised. updateLiveGift gives it the
     * gift list and its click listener, and shows it through the hosting Activity's fragment
     * manager.
     */
    private FragmentGiftDialog giftDialog = FragmentGiftDialog.newInstance();
    /**
     * Null until attach runs. The single-tap handler and the PLAYING and PAUSED branches of
     * onPlayStateChanged call it with no null check, so attach must come first.
     */
    private ControlWrapper mControlWrapper;
    private CoverImageView thumb;
    private SmartImageView mPlayBtn;
    private LoadProgressBar mLoadingProgress;
    private MusicalNoteLayout music;
    private AnimationImageView avatar;
    private SmartImageView share;
    private TextView shareNum;
    private SmartImageView comment;
    private TextView commentNum;
    private LikeButton like;
    private TextView likeNum;
    private TextView title;
    private TextView userName;
    private MarqueeText musicName;
    private FocusButton focus;
    private HeartLayout loveLayout;
    /**
     * Time in milliseconds of the last "playback complete" report (code 10). setProgress sends
     * another only when more than 1000 ms have passed; the start value 0 lets the first report
     * through.
     */
    private long beforeMillis = 0;
    /**
     * Assigned in setHodeData and read by every handler when it fires, so handlers registered
     * earlier still report to whichever listener is current.
     */
    private FullBaseView.OnActionListener listener;
    /**
     * Set by setHodeData or setBean. Handlers read vid and userInfo from this field when an event
     * happens, not when they were registered, so they report the item currently bound.
     */
    private VideoInfoModel bean;
    private LinearLayout liveUserInfo;
    private CircleImageView liveAvatar;
    private TextView livePoints;
    private TextView liveFocus;
    private HorizontialListView liveMembers;
    private SmartImageView liveGift;
    private DanmakuLayout liveMessages;
    private SVGAImageView svgaImageView;
    /**
     * Set only by hideProgress. While true, a single tap reports code 2 but leaves playback alone.
     */
    private boolean isLive;

    private ListViewForScrollView mChatListView;
    private ChatMessageAdapter mChatMsgAdapter;
    /**
     * Created by updateLiveMessage when the chat list is shown; sendLiveMessage appends to it and
     * needs that call to have happened first.
     */
    private List<TextChatMsg> mChatMsgList;
    /**
     * Stays null until updateLiveMembers shows the member list; sendLiveMembers does nothing while
     * it is null.
     */
    private MemberAdapter mAdapter;
    /**
     * ImageTextButtons added by addComponent. hideAllControll removes them from the layout, and
     * setHodeData then empties this list.
     */
    private List<ImageTextButton> components = new ArrayList<>();
    private LinearLayout giftParent;

    private SmartImageView gifView;
    private AlxGifHelper helper;
    private SVGAParser parser;
    /**
     * Taken from the "scaleMode" option in setHodeData, default 0; the PLAYING branch maps it to a
     * screen scale type.
     */
    private int scaleMode = 0;
    private GiftControl giftControl;
    /**
     * Bound to the thread that constructs the view. It runs runnable, which hides gifView, and
     * sendLiveGift reposts that 3000 ms after each gif gift.
     */
    Handler handler;
    Runnable runnable;

    /**
     * All three constructors do the same setup: inflate the controller layout, look up the
     * children, bind the gesture listener on loveLayout, then create the SVGA parser, the gift
     * control and the handler.
     */
    public FullSlideView(Context context) {
        super(context);
        // attachToRoot true adds the inflated views as children of this FrameLayout, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slide_full_controller, this, true);
        bottom = findViewById(R.id.bottom_container);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        mLoadingProgress = findViewById(R.id.loading);
        music = findViewById(R.id.tv_music_note);
        avatar = findViewById(R.id.tv_head);
        share = findViewById(R.id.tv_share);
        shareNum = findViewById(R.id.tv_share_num);
        comment = findViewById(R.id.tv_comment);
        commentNum = findViewById(R.id.tv_comment_num);
        like = findViewById(R.id.tv_like);
        likeNum = findViewById(R.id.tv_like_num);
        title = findViewById(R.id.tv_title);
        userName = findViewById(R.id.tv_user_name);
        musicName = findViewById(R.id.tv_music_name);
        focus = findViewById(R.id.tv_focus);
        loveLayout = findViewById(R.id.iv_love);
        liveUserInfo = findViewById(R.id.live_user_info);
        liveAvatar = findViewById(R.id.live_user_avatar);
        livePoints = findViewById(R.id.live_points);
        liveFocus = findViewById(R.id.live_focus);
        liveMembers = findViewById(R.id.live_user_list);
        liveGift = findViewById(R.id.gift);
        liveMessages = findViewById(R.id.list_message);
        svgaImageView = findViewById(R.id.gift_type);
        mChatListView = findViewById(R.id.chat_list_view);
        giftParent = findViewById(R.id.ll_gift_parent);
        // Each SVGA gift animation plays a single loop and then stops.
        svgaImageView.setLoops(1);

        gifView = findViewById(R.id.gift_type_gif);
        // Holds the shared AlxGifHelper instance; sendLiveGift uses its static displayImage
        // method.
        helper = AlxGifHelper.instance();

        // setHodeData passes the longClick and showDoubleClick options to this layout. bean must
        // be set before a gesture fires, because every callback reads bean.
        loveLayout.setOnLikeListener(new HeartLayout.OnLikeListener() {
            @Override
            public void onDobuleClick() {
                if (listener != null) {
                    try {
                        // Writes the like button's current state into the bean's userInfo before
                        // reporting, so the listener and later updateUserInfo calls see the same
                        // value. A double tap reports code 3.
                        bean.getUserInfo().put("isLike", like.getIsLike());
                        JSONObject object = new JSONObject();
                        object.put("code", 3);
                        object.put("text", "双击事件");
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }

            // A single tap toggles play or pause only for non-live items, then reports code 2 with
            // the refreshed isLike in userInfo.
            @Override
            public void onClick() {
                // 播放或暂停
                if (!isLive) {
                    mControlWrapper.togglePlay();
                }
                if (listener != null) {
                    try {
                        bean.getUserInfo().put("isLike", like.getIsLike());
                        JSONObject object = new JSONObject();
                        object.put("code", 2);
                        object.put("text", "单击事件");
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }

            // A long press reports code 11. Unlike the two tap callbacks, it does not write isLike
            // back into userInfo.
            @Override
            public void onLongClick() {
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 11);
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        object.put("text", "长按事件");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }
        });

        // The parser, the gift control and the handler are built after the gesture listener, so a
        // gesture arriving during construction would find them still null.
        parser = new SVGAParser(getContext());
        giftControl = new GiftControl(getContext());
        // Binds giftControl to the giftParent container with the settings used by sendLiveGift's
        // loadGift.
        giftControl.setGiftLayout(giftParent, 3).setHideMode(false).setCustormAnim(new CustormAnim());
        // A Handler built without a Looper argument uses the looper of the constructing thread,
        // normally the UI thread, which is where runnable's visibility change must run.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                gifView.setVisibility(INVISIBLE);
            }
        };
    }

    /**
     * Same setup as the single-argument constructor, for inflation from XML with attributes.
     */
    public FullSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slide_full_controller, this, true);
        bottom = findViewById(R.id.bottom_container);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        mLoadingProgress = findViewById(R.id.loading);
        music = findViewById(R.id.tv_music_note);
        avatar = findViewById(R.id.tv_head);
        share = findViewById(R.id.tv_share);
        shareNum = findViewById(R.id.tv_share_num);
        comment = findViewById(R.id.tv_comment);
        commentNum = findViewById(R.id.tv_comment_num);
        like = findViewById(R.id.tv_like);
        likeNum = findViewById(R.id.tv_like_num);
        title = findViewById(R.id.tv_title);
        userName = findViewById(R.id.tv_user_name);
        musicName = findViewById(R.id.tv_music_name);
        focus = findViewById(R.id.tv_focus);
        loveLayout = findViewById(R.id.iv_love);
        liveUserInfo = findViewById(R.id.live_user_info);
        liveAvatar = findViewById(R.id.live_user_avatar);
        livePoints = findViewById(R.id.live_points);
        liveFocus = findViewById(R.id.live_focus);
        liveMembers = findViewById(R.id.live_user_list);
        liveGift = findViewById(R.id.gift);
        liveMessages = findViewById(R.id.list_message);
        svgaImageView = findViewById(R.id.gift_type);
        mChatListView = findViewById(R.id.chat_list_view);
        giftParent = findViewById(R.id.ll_gift_parent);
        svgaImageView.setLoops(1);

        gifView = findViewById(R.id.gift_type_gif);
        helper = AlxGifHelper.instance();

        loveLayout.setOnLikeListener(new HeartLayout.OnLikeListener() {
            @Override
            public void onDobuleClick() {
                // Same double-tap report as in the first constructor: isLike is written back
                // first, then code 3 is sent.
                if (listener != null) {
                    try {
                        bean.getUserInfo().put("isLike", like.getIsLike());
                        JSONObject object = new JSONObject();
                        object.put("code", 3);
                        object.put("text", "双击事件");
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onClick() {
                // 播放或暂停
                if (!isLive) {
                    // Live rooms keep playing on a tap; only non-live items toggle, through the
                    // wrapper that attach must have supplied.
                    mControlWrapper.togglePlay();
                }
                if (listener != null) {
                    try {
                        bean.getUserInfo().put("isLike", like.getIsLike());
                        JSONObject object = new JSONObject();
                        object.put("code", 2);
                        object.put("text", "单击事件");
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onLongClick() {
                // Long-press report with code 11, matching the first constructor.
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 11);
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        object.put("text", "长按事件");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }
        });
        parser = new SVGAParser(getContext());
        giftControl = new GiftControl(getContext());
        giftControl.setGiftLayout(giftParent, 3).setHideMode(false).setCustormAnim(new CustormAnim());
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                gifView.setVisibility(INVISIBLE);
            }
        };
    }

    /**
     * Same setup again, for XML inflation with a default style attribute.
     */
    public FullSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slide_full_controller, this, true);
        bottom = findViewById(R.id.bottom_container);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        mLoadingProgress = findViewById(R.id.loading);
        music = findViewById(R.id.tv_music_note);
        avatar = findViewById(R.id.tv_head);
        share = findViewById(R.id.tv_share);
        shareNum = findViewById(R.id.tv_share_num);
        comment = findViewById(R.id.tv_comment);
        commentNum = findViewById(R.id.tv_comment_num);
        like = findViewById(R.id.tv_like);
        likeNum = findViewById(R.id.tv_like_num);
        title = findViewById(R.id.tv_title);
        userName = findViewById(R.id.tv_user_name);
        musicName = findViewById(R.id.tv_music_name);
        focus = findViewById(R.id.tv_focus);
        loveLayout = findViewById(R.id.iv_love);
        liveUserInfo = findViewById(R.id.live_user_info);
        liveAvatar = findViewById(R.id.live_user_avatar);
        livePoints = findViewById(R.id.live_points);
        liveFocus = findViewById(R.id.live_focus);
        liveMembers = findViewById(R.id.live_user_list);
        liveGift = findViewById(R.id.gift);
        liveMessages = findViewById(R.id.list_message);
        svgaImageView = findViewById(R.id.gift_type);
        mChatListView = findViewById(R.id.chat_list_view);
        giftParent = findViewById(R.id.ll_gift_parent);
        svgaImageView.setLoops(1);

        gifView = findViewById(R.id.gift_type_gif);
        helper = AlxGifHelper.instance();

        loveLayout.setOnLikeListener(new HeartLayout.OnLikeListener() {
            @Override
            public void onDobuleClick() {
                // Double tap, code 3, with isLike written into userInfo first.
                if (listener != null) {
                    try {
                        bean.getUserInfo().put("isLike", like.getIsLike());
                        JSONObject object = new JSONObject();
                        object.put("code", 3);
                        object.put("text", "双击事件");
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onClick() {
                // 播放或暂停
                if (!isLive) {
                    // Toggle only when not live; the report with code 2 follows either way.
                    mControlWrapper.togglePlay();
                }
                if (listener != null) {
                    try {
                        bean.getUserInfo().put("isLike", like.getIsLike());
                        JSONObject object = new JSONObject();
                        object.put("code", 2);
                        object.put("text", "单击事件");
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onLongClick() {
                // Long press, code 11, with no isLike update.
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 11);
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        object.put("text", "长按事件");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
            }
        });
        parser = new SVGAParser(getContext());
        giftControl = new GiftControl(getContext());
        giftControl.setGiftLayout(giftParent, 3).setHideMode(false).setCustormAnim(new CustormAnim());
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                gifView.setVisibility(INVISIBLE);
            }
        };
    }

    /**
     * Stores the wrapper. This must happen before the player reports PLAYING or PAUSED and before
     * the first single tap on a non-live item.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * Maps player states to overlay changes and listener codes: IDLE sends 16, PLAYING 6, PAUSED
     * 7, BUFFERING 8 and ERROR 9. BUFFERED, PREPARED and PLAYBACK_COMPLETED only log or reset the
     * progress bar.
     */
    @Override
    public void onPlayStateChanged(int playState) {

        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                // The thumbnail covers the video area whenever the player is idle and is hidden
                // again once playing or paused.
                thumb.setVisibility(View.VISIBLE);
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 16);
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        object.put("text", "未知错误");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumb.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.GONE);
                // Progress updates start here and stop in the PAUSED branch, which bounds the
                // window in which setProgress can report.
                mControlWrapper.startProgress();
                // The wrapper returns width at index 0 and height at index 1.
                int[] vSize = mControlWrapper.getVideoSize();
                int videoWidth = vSize[0];
                int videoHeight = vSize[1];
                // With scaleMode 0, a 720x1280 video has height at least its width and gets type
                // 5, while 1920x1080 gets type 0; a square video also counts as portrait.
                // scaleMode 1, 2 and 3 force types 0, 5 and 3, and any other value leaves the
                // scale type unchanged.
                if (scaleMode == 0) {
                    // 竖屏视频与横屏视频使用不同的缩放类型
                    if (videoHeight >= videoWidth) {
                        mControlWrapper.setScreenScaleType(5);
                    } else {
                        mControlWrapper.setScreenScaleType(0);
                    }
                } else if (scaleMode == 1) {
                    mControlWrapper.setScreenScaleType(0);
                } else if (scaleMode == 2) {
                    mControlWrapper.setScreenScaleType(5);
                } else if (scaleMode == 3) {
                    mControlWrapper.setScreenScaleType(3);
                }
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 6);
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        object.put("text", "start");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(View.GONE);
                // A pause shows the play button and PLAYING hides it, so the button works as the
                // paused indicator.
                mPlayBtn.setVisibility(View.VISIBLE);
                mControlWrapper.stopProgress();
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 7);
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        object.put("text", "pause");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
                break;
            case VideoView.STATE_BUFFERING:
                L.e("STATE_BUFFERING");
                // Buffering switches the bar to indeterminate mode. Its value is set again by
                // PREPARED, PLAYBACK_COMPLETED and each setProgress call.
                mLoadingProgress.startIndeterminate();
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 8);
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        object.put("text", "缓冲返回");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
                break;
            case VideoView.STATE_BUFFERED:
                L.e("STATE_BUFFERED");
                break;
            case VideoView.STATE_PREPARED:
                // The bar starts each new prepared item from zero.
                mLoadingProgress.setProgress(0);
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", 9);
                        object.put("vid", bean.getVid());
                        object.put("userInfo", bean.getUserInfo());
                        object.put("text", "网络错误");
                        listener.onClick(object);
                    } catch (JSONException e) {
                    }
                }
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                L.e("STATE_PLAYBACK_COMPLETED");
                // The bar is cleared when playback finishes; the completion report itself comes
                // from setProgress.
                mLoadingProgress.setProgress(0);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Scales position to 0..1000 for the bar and to a whole percentage for the listener. For
     * duration 120000 and position 30000, the ratio 0.25 gives pro 250 and progress 25. For
     * position 119999, 999.99 truncates to 999 and reports 99. A duration of zero or less is
     * ignored, which also avoids dividing by zero.
     */
    @Override
    public void setProgress(int duration, int position) {
        if (duration > 0) {
            int pro = (int) (((position * 1.0d) / duration) * 1000);
            mLoadingProgress.setProgress(pro);
            if (listener != null) {
                try {
                    JSONObject object = new JSONObject();
                    // Progress events carry code 16 with a progress key and no vid or userInfo;
                    // idle events also use code 16 but carry vid and userInfo instead.
                    object.put("code", 16);
                    object.put("progress", pro / 10);
                    listener.onClick(object);
                } catch (JSONException e) {
                }
            }
            // A position at or past duration counts as finished. The 1000 ms window stops repeated
            // end-of-stream ticks from reporting code 10 on every call.
            if (position >= duration) {
                if (System.currentTimeMillis() - beforeMillis > 1000) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", 10);
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            object.put("text", "播放完成");
                            listener.onClick(object);
                            // The timestamp moves only after a report is sent. With no listener it
                            // stays put, so the check is repeated on each later tick at the end.
                            beforeMillis = System.currentTimeMillis();
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Stores the live flag for the tap handler. false does not make the bar visible again after a
     * true call hid it.
     */
    public void hideProgress(boolean isLive) {
        this.isLive = isLive;
        if (isLive) {
            mLoadingProgress.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns the overlay to a blank state before setHodeData applies new styles. It hides every
     * built-in widget and removes the custom ImageTextButtons from the layout, but leaves them in
     * components. The thumbnail, play button, progress bar, SVGA view and gift banners are left as
     * they are.
     */
    public void hideAllControll() {
        music.setVisibility(INVISIBLE);
        avatar.setVisibility(INVISIBLE);
        share.setVisibility(INVISIBLE);
        shareNum.setVisibility(INVISIBLE);
        comment.setVisibility(INVISIBLE);
        commentNum.setVisibility(INVISIBLE);
        like.setVisibility(INVISIBLE);
        likeNum.setVisibility(INVISIBLE);
        title.setVisibility(INVISIBLE);
        userName.setVisibility(INVISIBLE);
        // The marquee is stopped before hiding; updateUserInfo restarts it when musicName is
        // visible again.
        musicName.stopScroll();
        musicName.setVisibility(INVISIBLE);
        focus.setVisibility(INVISIBLE);
        liveUserInfo.setVisibility(INVISIBLE);
        liveMembers.setVisibility(INVISIBLE);
        liveGift.setVisibility(INVISIBLE);
        liveMessages.setVisibility(INVISIBLE);
        gifView.setVisibility(INVISIBLE);
        mChatListView.setVisibility(INVISIBLE);
        for (int i = 0; i < components.size(); i++) {
            removeView(components.get(i));
        }
    }

    /**
     * Rebinds the overlay to a new item. It clears the previous state, reads module options,
     * applies images and colours, and dispatches each style entry to its update method. Most
     * widgets default to hidden, so only entries with hidden set to false reappear; musicName
     * defaults to shown. A JSONException from a style entry that is not an object ends the loop
     * and reaches the caller.
     */
    public void setHodeData(final VideoInfoModel bean, final FullBaseView.OnActionListener listener, UZModuleContext moduleContext) throws JSONException {
        hideAllControll();
        // The buttons were removed from the layout just above, so emptying the list drops the last
        // references kept here.
        components.clear();
        this.bean = bean;
        Boolean enableLongClick = moduleContext.optBoolean("longClick", false);
        scaleMode = moduleContext.optInt("scaleMode", 0);
        Boolean enableDoubleClick = moduleContext.optBoolean("showDoubleClick", false);
        Boolean showShader = moduleContext.optBoolean("showShade", true);
        // A playBtn starting with "widget" is resolved through makeRealPath and loaded as a local
        // bitmap, and one starting with "http" is loaded as a URL. Any other value, including the
        // default empty string, keeps the current image.
        String playBtn = moduleContext.optString("playBtn", "");
        int marginBottom = moduleContext.optInt("marginBottom", 180);
        // showShade false hides the bottom container. true does not show it again if an earlier
        // call hid it.
        if (!showShader) {
            bottom.setVisibility(INVISIBLE);
        }
        String backgroundColor = moduleContext.optString("backgroundColor", "#000000");
        // A value without a leading '#', or one that parseColor cannot read, falls back to
        // "#01000000", an ARGB colour with alpha 0x01: black that is almost fully transparent.
        // The other colour options below use the same fallback, except sendLiveMessage, which
        // falls back to white.
        if (!backgroundColor.startsWith("#")) {
            backgroundColor = "#01000000";
        }
        String backgroundHolder = moduleContext.optString("backgroundHolder", "");
        String avatarHolder = moduleContext.optString("avatarHolder", "");
        loveLayout.setLongClick(enableLongClick);
        loveLayout.setDoubleClick(enableDoubleClick);
        if (playBtn.startsWith("widget")) {
            String icon = moduleContext.makeRealPath(playBtn);
            if (icon != null && icon.length() > 0) {
                Bitmap bitmap = UZUtility.getLocalImage(icon);
                if (bitmap != null) {
                    mPlayBtn.setBackBitmap(bitmap);
                }
            }
        } else if (playBtn.startsWith("http")) {
            mPlayBtn.setImageUrl(playBtn);
        }
        // marginBottom is given in dip, default 180, and becomes the bottom margin of the progress
        // bar.
        int marginB = UZUtility.dipToPix(marginBottom);
        // The cast holds because the bar is a direct child of this FrameLayout, so its params are
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params1 = (LayoutParams) mLoadingProgress.getLayoutParams();
        params1.bottomMargin = marginB;
        mLoadingProgress.setLayoutParams(params1);

        try {
            // Only this colour call catches IllegalArgumentException. Text colours in the update
            // methods that start with '#' but cannot be parsed, such as "#12", throw out of those
            // methods.
            thumb.setMyBackgroundColor(backgroundColor);
        } catch (IllegalArgumentException e) {
            thumb.setMyBackgroundColor("#01000000");
        }
        // Placeholder images are applied only for "widget" paths; other values, such as http
        // addresses, are ignored for both placeholders.
        if (backgroundHolder.startsWith("widget")) {
            String icon = moduleContext.makeRealPath(backgroundHolder);
            if (icon != null && icon.length() > 0) {
                Bitmap bitmap = UZUtility.getLocalImage(icon);
                if (bitmap != null) {
                    thumb.setMyBackgroundImage(bitmap);
                }
            }
        }
        if (avatarHolder.startsWith("widget")) {
            String icon = moduleContext.makeRealPath(avatarHolder);
            if (icon != null && icon.length() > 0) {
                Bitmap bitmap = UZUtility.getLocalImage(icon);
                if (bitmap != null) {
                    avatar.setImageBitmap(bitmap);
                }
            }
        }
        // The listener is stored before the style loop, so handlers registered by the update
        // methods report to it straight away.
        this.listener = listener;
        JSONArray jsonArray = bean.getmStyles();
        // A null or empty style array leaves every widget hidden and skips updateUserInfo
        // entirely.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String type = object.optString("type", "");
                // Entries with no type are skipped, and unknown types fall through every branch.
                if (type.length() > 0) {
                    if (type.equals("music")) {
                        updateMusic(object, moduleContext);
                    } else if (type.equals("avatar")) {
                        updateAvatar(object, moduleContext);
                    } else if (type.equals("share")) {
                        updateShare(object, moduleContext);
                    } else if (type.equals("comment")) {
                        updateComment(object, moduleContext);
                    } else if (type.equals("like")) {
                        updateLike(object, moduleContext);
                    } else if (type.equals("title")) {
                        updateTitle(object);
                    } else if (type.equals("userName")) {
                        updateUserName(object);
                    } else if (type.equals("musicName")) {
                        updateMusicName(object);
                    } else if (type.equals("focus")) {
                        updateFocus(object, moduleContext);
                    } else if (type.equals("live_avatar")) {
                        updateLiveAvatar(object);
                    } else if (type.equals("live_gift")) {
                        updateLiveGift(object, moduleContext);
                    } else if (type.equals("live_members")) {
                        updateLiveMembers(object);
                    } else if (type.equals("live_danmaku")) {
                        updateLiveDanmaku(object, moduleContext);
                    } else if (type.equals("live_messages")) {
                        updateLiveMessage(object, moduleContext);
                    } else if (type.equals("component")) {
                        addComponent(object, moduleContext);
                    }
                    // Runs after every entry with a non-empty type. Each run refreshes data only
                    // for widgets already visible, so a widget shown by a later entry gets its
                    // text and icons on that later run.
                    updateUserInfo(moduleContext);
                }
            }
        }
    }


    /**
     * Every update method follows one layout pattern. x, y, w and h are given in dip and converted
     * with UZUtility.dipToPix, and x and y become left and top margins. The style's code becomes
     * the view's tag and is sent back with clicks. hidden defaults to true, so an entry without it
     * only hides the widget.
     */
    public void updateLiveDanmaku(JSONObject object, UZModuleContext moduleContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            liveMessages.setVisibility(INVISIBLE);
        } else {
            liveMessages.setVisibility(VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            final int code = object.optInt("code", 0);
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            // A new LayoutParams has no gravity, which FrameLayout treats as top-left, so the
            // margins measure from the overlay's top-left corner. Any gravity set in the layout
            // file is dropped here.
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            liveMessages.setLayoutParams(params);
            liveMessages.setTag(code);
            // A tap on a danmaku item reports the style's code with that message's sender avatar,
            // name, uid and content.
            liveMessages.setOnItemListener(new DanmakuLayout.OnItemListener() {
                @Override
                public void onClick(Message message) {
                    if (listener != null) {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("code", code);
                            result.put("avatar", message.getImg());
                            result.put("name", message.getName());
                            result.put("uid", message.getUid());
                            result.put("content", message.getMessage());
                            result.put("text", "弹幕点击事件");
                            result.put("vid", bean.getVid());
                            result.put("userInfo", bean.getUserInfo());
                            listener.onClick(result);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Each call with hidden false builds a fresh list and adapter, so earlier chat lines are
     * dropped when the style is applied again. sendLiveMessage depends on this having run.
     */
    public void updateLiveMessage(JSONObject object, UZModuleContext moduleContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            mChatListView.setVisibility(INVISIBLE);
        } else {
            mChatListView.setVisibility(VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            final int code = object.optInt("code", 0);
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mChatListView.setLayoutParams(params);
            mChatListView.setTag(code);

            mChatMsgList = new ArrayList<>();
            mChatMsgAdapter = new ChatMessageAdapter(getContext(), mChatMsgList);
            mChatListView.setAdapter(mChatMsgAdapter);
            // Taps on any chat row report the style's code; the row position is not included.
            mChatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "滚动信息点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Installs a new, empty MemberAdapter on each call with hidden false; sendLiveMembers later
     * fills it.
     */
    public void updateLiveMembers(JSONObject object) throws JSONException {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            liveMembers.setVisibility(INVISIBLE);
        } else {
            liveMembers.setVisibility(VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            final int code = object.optInt("code", 0);
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            liveMembers.setLayoutParams(params);
            liveMembers.setTag(code);
            mAdapter = new MemberAdapter(getContext());
            liveMembers.setAdapter(mAdapter);
            liveMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        try {
                            // The tapped position indexes the adapter's current datas, so this
                            // reads whichever list sendLiveMembers set last.
                            Member member = mAdapter.datas.get(position);
                            JSONObject root = new JSONObject();
                            root.put("avatar", member.getAvatar());
                            root.put("name", member.getName());
                            root.put("uid", member.getUid());

                            JSONObject result = new JSONObject();
                            result.put("code", code);
                            result.put("text", "分享按钮点击事件");
                            result.put("vid", bean.getVid());
                            result.put("userInfo", bean.getUserInfo());
                            result.put("member", root);
                            listener.onClick(result);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the gift button, places it, and loads the gift list for the dialog on a background
     * thread. Tapping the button opens the dialog; choosing an item there reports a gift or money
     * action with the style's code.
     */
    public void updateLiveGift(JSONObject object, final UZModuleContext mContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            liveGift.setVisibility(INVISIBLE);
        } else {
            liveGift.setVisibility(VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            String pic = object.optString("pic", "");
            final int code = object.optInt("code", 0);
            // A "widget" path is loaded as a local bitmap and an "http" path as a URL; any other
            // pic keeps the button's current image.
            if (pic.startsWith("widget")) {
                String icon = mContext.makeRealPath(pic);
                if (icon != null && icon.length() > 0) {
                    Bitmap bitmap = UZUtility.getLocalImage(icon);
                    liveGift.setBackBitmap(bitmap);
                }
            } else if (pic.startsWith("http")) {
                liveGift.setImageUrl(pic);
            }
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            liveGift.setLayoutParams(params);
            liveGift.setTag(code);
            // optJSONArray gives null when "gifts" is missing or not an array, and getGifts then
            // just clears the list.
            final JSONArray list = object.optJSONArray("gifts");
            // Gift parsing and any local bitmap decoding run off the calling thread. Holding this
            // view's monitor keeps two such threads from refilling the shared list at the same
            // time.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (FullSlideView.this) {
                        try {
                            gifts = getGifts(list, mContext);
                            giftDialog.setGifts(gifts);
                        } catch (JSONException e) {
                        }
                    }
                }
            }).start();

            liveGift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only when the module's context is an Activity; otherwise a
                    // tap does nothing.
                    if (mContext.getContext() instanceof Activity) {
                        Activity activity = (Activity) mContext.getContext();
                        giftDialog.show(activity.getFragmentManager(), "dialog");
                    }
                }
            });
            giftDialog.setOnGridViewClickListener(new FragmentGiftDialog.OnGridViewClickListener() {
                @Override
                public void click(int type, int count, Gift gift) {
                    if (listener != null) {
                        try {
                            // Type 0 is a gift being sent and is reported with action "gift" and a
                            // gift object. Any other type is reported with action "money" and no
                            // gift details.
                            if (type == 0) {
                                String avatar = gift.getSendUserPic();
                                String name = gift.getSendUserName();
                                String uid = gift.getSendUserId();
                                // When the bean has userInfo, its avatar, userName and uid replace
                                // the gift's own sender fields, even when those keys are missing
                                // and optString gives empty strings.
                                if (bean.getUserInfo() != null) {
                                    avatar = bean.getUserInfo().optString("avatar", "");
                                    name = bean.getUserInfo().optString("userName", "");
                                    uid = bean.getUserInfo().optString("uid", "");
                                }
                                JSONObject root = new JSONObject();
                                root.put("avatar", avatar);
                                root.put("name", name);
                                root.put("giftId", gift.getGiftId());
                                root.put("giftSvga", gift.getGiftSvga());
                                root.put("giftImg", gift.getGiftImg());
                                root.put("giftName", gift.getGiftName());
                                root.put("giftValue", gift.getGiftValue());
                                root.put("num", count);
                                root.put("uid", uid);


                                JSONObject result = new JSONObject();
                                result.put("code", code);
                                result.put("action", "gift");
                                result.put("text", "发送点击事件");
                                result.put("vid", bean.getVid());
                                result.put("userInfo", bean.getUserInfo());
                                result.put("gift", root);
                                listener.onClick(result);
                            } else {
                                JSONObject result = new JSONObject();
                                result.put("code", code);
                                result.put("action", "money");
                                result.put("text", "充值点击事件");
                                result.put("vid", bean.getVid());
                                result.put("userInfo", bean.getUserInfo());
                                listener.onClick(result);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the shared gifts field and fills it from the JSON array, returning that same list
     * object. A null or empty array leaves it empty. An entry that is not an object throws after
     * the earlier entries were added, leaving the list partly filled.
     */
    private List<Gift> getGifts(JSONArray list, UZModuleContext mContext) throws JSONException {
        gifts.clear();
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);
                String giftImg = object.optString("giftImg", "");
                Gift model = new Gift();
                model.setGiftId(object.optString("giftId", ""));
                model.setGiftSvga(object.optString("giftSvga", ""));
                model.setGiftImg(giftImg);
                model.setGiftName(object.optString("giftName", ""));
                // Counts default to 0 and values to 0.0 when the keys are missing.
                model.setGiftCount(object.optInt("num", 0));
                model.setGiftValue(object.optDouble("giftValue", 0));
                model.setSendUserPic(object.optString("avatar", ""));
                model.setSendUserName(object.optString("name", ""));
                // Only "widget" images are decoded into bitmaps here; any other giftImg is kept
                // only as the string.
                if (giftImg.startsWith("widget")) {
                    Bitmap bitmap = UZUtility.getLocalImage(mContext.makeRealPath(giftImg));
                    if (bitmap != null) {
                        model.setBitmap(bitmap);
                    }
                }
                gifts.add(model);
            }
        }
        return gifts;
    }

    /**
     * Shows the live host panel and binds two click reports: the avatar sends code and the follow
     * label sends focusCode. Both default to 0 when missing. Avatar, points and follow text are
     * filled later by updateUserInfo.
     */
    public void updateLiveAvatar(JSONObject object) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            liveUserInfo.setVisibility(INVISIBLE);
        } else {
            liveUserInfo.setVisibility(VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            final int code = object.optInt("code", 0);
            final int focusCode = object.optInt("focusCode", 0);

            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            liveUserInfo.setLayoutParams(params);
            liveUserInfo.setTag(code);
            liveAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "头像点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
            liveFocus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", focusCode);
                            object.put("text", "关注点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows and places the follow button and sets its icon from a "widget" path or an "http" URL.
     * Its liked and unLiked callbacks report the style's code with isFocus true or false.
     */
    public void updateFocus(JSONObject object, UZModuleContext moduleContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            focus.setVisibility(INVISIBLE);
        } else {
            focus.setVisibility(VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            String pic = object.optString("pic", "");
            if (pic.startsWith("widget")) {
                Bitmap bitmap = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
                if (bitmap != null) {
                    focus.setIcon(bitmap);
                }
            } else if (pic.startsWith("http")) {
                focus.setIconUrl(pic);
            }
            final int code = object.optInt("code", 0);
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            focus.setLayoutParams(params);
            focus.setTag(code);
            // updateUserInfo may hide the button again right after this call when userInfo says
            // the user is already followed.
            focus.setOnLikeListener(new FocusButton.OnLikeListener() {
                @Override
                public void liked() {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "关注按钮点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            object.put("isFocus", true);
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void unLiked() {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "关注按钮点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            object.put("isFocus", false);
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the other widgets, hidden defaults to false here, so a musicName entry without a
     * hidden key shows the label. Height follows the text (WRAP_CONTENT) and only the width comes
     * from the style.
     */
    public void updateMusicName(JSONObject object) {
        Boolean hidden = object.optBoolean("hidden", false);
        if (hidden) {
            musicName.setVisibility(INVISIBLE);
        } else {
            musicName.setVisibility(View.VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            final int code = object.optInt("code", 0);
            int textSize = object.optInt("textSize", 12);
            String textColor = object.optString("textColor", "#FFFFFF");
            // Colours without a leading '#' use the near-transparent fallback; ones that start
            // with '#' but cannot be parsed make Color.parseColor throw below.
            if (!textColor.startsWith("#")) {
                textColor = "#01000000";
            }

            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            LayoutParams params = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
            params.leftMargin = x;
            params.topMargin = y;
            musicName.setLayoutParams(params);
            musicName.setTag(code);
            musicName.setTextSize(textSize);
            musicName.setTextColor(Color.parseColor(textColor));
            musicName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "音乐标题点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            // The click report adds the bean's music data under "music".
                            object.put("music", bean.getMusic());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows and places the title and copies the bean's title text. No click listener is set; code
     * only becomes the tag.
     */
    public void updateTitle(JSONObject object) {
        final int code = object.optInt("code", 0);
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            title.setVisibility(INVISIBLE);
        } else {
            title.setVisibility(View.VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            int textSize = object.optInt("textSize", 12);
            String textColor = object.optString("textColor", "#FFFFFF");
            if (!textColor.startsWith("#")) {
                textColor = "#01000000";
            }

            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            title.setLayoutParams(params);
            title.setTag(code);
            title.setTextSize(textSize);
            title.setTextColor(Color.parseColor(textColor));
            String content = bean.getTitle();
            // A null title leaves whatever text the view already had from an earlier item.
            if (content != null) {
                title.setText(content);
            }
        }
    }

    /**
     * Places and styles the user name. textStyle 1 turns on fake bold, and taps report the style's
     * code. The text itself comes from userInfo in updateUserInfo.
     */
    public void updateUserName(JSONObject object) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            userName.setVisibility(INVISIBLE);
        } else {
            userName.setVisibility(View.VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            int textSize = object.optInt("textSize", 12);
            int textStyle = object.optInt("textStyle", 0);
            String textColor = object.optString("textColor", "#FFFFFF");
            if (!textColor.startsWith("#")) {
                textColor = "#01000000";
            }
            final int code = object.optInt("code", 0);
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            userName.setLayoutParams(params);
            userName.setTag(code);
            userName.setTextSize(textSize);
            if (textStyle == 1) {
                userName.getPaint().setFakeBoldText(true);
            }
            userName.setTextColor(Color.parseColor(textColor));
            userName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "用户名点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows and places the like button, whose size defaults to 40 by 40 dip here instead of 0. It
     * can also place and style the like count label, and binds the liked and unLiked callbacks to
     * reports carrying isLike.
     */
    public void updateLike(JSONObject object, UZModuleContext moduleContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            like.setVisibility(INVISIBLE);
        } else {
            like.setVisibility(View.VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 40);
            int h = object.optInt("h", 40);
            final int code = object.optInt("code", 0);
            String picLike = object.optString("pic", "");
            String picUnLike = object.optString("pic1", "");
            Bitmap bitmapLike = null;
            Bitmap bitmapUnLike = null;
            if (picLike.startsWith("widget")) {
                String icon = moduleContext.makeRealPath(picLike);
                if (icon != null && icon.length() > 0) {
                    bitmapLike = UZUtility.getLocalImage(icon);
                }
            }
            if (picUnLike.startsWith("widget")) {
                String icon = moduleContext.makeRealPath(picUnLike);
                if (icon != null && icon.length() > 0) {
                    bitmapUnLike = UZUtility.getLocalImage(icon);
                }
            }

            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            like.setLayoutParams(params);
            like.setTag(code);

            // Icons are set only when both images come from the same kind of source. Two local
            // images set bitmaps and two http addresses set URLs; a mixed pair sets neither and
            // keeps the current icons.
            if (bitmapLike != null && bitmapUnLike != null) {
                like.setIcon(bitmapLike, bitmapUnLike);
            }
            if (picLike.startsWith("http") && picUnLike.startsWith("http")) {
                like.setIconUrl(picLike, picUnLike);
            }
            // The icon takes 80% of the button width in pixels; a 100 px wide button gets an 80 px
            // icon, and the cast truncates, so 99 px gives 79.
            like.setIconSizePx((int) (w * 0.8));

            // The optional "num" object places the count label; without it the label keeps its
            // earlier state.
            JSONObject num = object.optJSONObject("num");
            if (num != null) {
                Boolean numHidden = num.optBoolean("hidden", true);
                int numX = num.optInt("x", 0);
                int numY = num.optInt("y", 0);
                int numW = num.optInt("w", 0);
                int numH = num.optInt("h", 0);
                int textSize = num.optInt("textSize", 12);
                int textStyle = num.optInt("textStyle", 0);
                String textColor = num.optString("textColor", "#FFFFFF");
                if (!textColor.startsWith("#")) {
                    textColor = "#01000000";
                }

                if (numHidden) {
                    likeNum.setVisibility(INVISIBLE);
                } else {
                    likeNum.setVisibility(VISIBLE);
                    // The count label's tag is offset by 1000000, so code 5 gives 1000005 and the
                    // label's tag never equals the icon's tag.
                    likeNum.setTag(1000000 + code);
                    numX = UZUtility.dipToPix(numX);
                    numY = UZUtility.dipToPix(numY);
                    numW = UZUtility.dipToPix(numW);
                    numH = UZUtility.dipToPix(numH);
                    LayoutParams params1 = new LayoutParams(numW, numH);
                    params1.leftMargin = numX;
                    params1.topMargin = numY;
                    likeNum.setLayoutParams(params1);
                    likeNum.setGravity(Gravity.CENTER_HORIZONTAL);

                    likeNum.setTextColor(Color.parseColor(textColor));
                    likeNum.setTextSize(textSize);
                    if (textStyle == 1) {
                        likeNum.getPaint().setFakeBoldText(true);
                    }
                }
            }
            like.setOnLikeListener(new LikeButton.OnLikeListener() {
                @Override
                public void liked() {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "爱心点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            object.put("isLike", true);
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void unLiked() {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "爱心点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            object.put("isLike", false);
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows and places the comment icon and optionally its count label. Both report the same code
     * when tapped, so the listener cannot tell them apart.
     */
    public void updateComment(JSONObject object, final UZModuleContext moduleContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            comment.setVisibility(INVISIBLE);
        } else {
            comment.setVisibility(View.VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            String pic = object.optString("pic", "");
            final int code = object.optInt("code", 0);
            if (pic.startsWith("widget")) {
                // Unlike the share and gift buttons, the resolved path is not checked for null or
                // empty before loading.
                Bitmap bitmap = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
                comment.setBackBitmap(bitmap);
            } else if (pic.startsWith("http")) {
                comment.setImageUrl(pic);
            }
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            comment.setLayoutParams(params);
            comment.setTag(code);

            JSONObject num = object.optJSONObject("num");
            if (num != null) {
                Boolean numHidden = num.optBoolean("hidden", true);
                int numX = num.optInt("x", 0);
                int numY = num.optInt("y", 0);
                int numW = num.optInt("w", 0);
                int numH = num.optInt("h", 0);
                int textSize = num.optInt("textSize", 12);
                int textStyle = num.optInt("textStyle", 0);
                String textColor = num.optString("textColor", "#FFFFFF");
                if (!textColor.startsWith("#")) {
                    textColor = "#01000000";
                }

                if (numHidden) {
                    commentNum.setVisibility(INVISIBLE);
                } else {
                    commentNum.setVisibility(VISIBLE);
                    commentNum.setTag(1000000 + code);
                    commentNum.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("code", code);
                                    object.put("text", "评论点击事件");
                                    object.put("vid", bean.getVid());
                                    object.put("userInfo", bean.getUserInfo());
                                    listener.onClick(object);
                                } catch (JSONException e) {
                                }
                            }
                        }
                    });
                    numX = UZUtility.dipToPix(numX);
                    numY = UZUtility.dipToPix(numY);
                    numW = UZUtility.dipToPix(numW);
                    numH = UZUtility.dipToPix(numH);
                    LayoutParams params1 = new LayoutParams(numW, numH);
                    params1.leftMargin = numX;
                    params1.topMargin = numY;
                    commentNum.setLayoutParams(params1);
                    commentNum.setGravity(Gravity.CENTER_HORIZONTAL);

                    commentNum.setTextColor(Color.parseColor(textColor));
                    commentNum.setTextSize(textSize);
                    if (textStyle == 1) {
                        commentNum.getPaint().setFakeBoldText(true);
                    }
                }
            }
            comment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "评论点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows and places the share icon and optionally its count label. Taps on either report the
     * style's code.
     */
    public void updateShare(JSONObject object, UZModuleContext moduleContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            share.setVisibility(INVISIBLE);
        } else {
            share.setVisibility(View.VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            String pic = object.optString("pic", "");
            final int code = object.optInt("code", 0);
            if (pic.startsWith("widget")) {
                String icon = moduleContext.makeRealPath(pic);
                if (icon != null && icon.length() > 0) {
                    Bitmap bitmap = UZUtility.getLocalImage(icon);
                    share.setBackBitmap(bitmap);
                }
            } else if (pic.startsWith("http")) {
                share.setImageUrl(pic);
            }
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            share.setLayoutParams(params);
            share.setTag(code);

            JSONObject num = object.optJSONObject("num");
            if (num != null) {
                Boolean numHidden = num.optBoolean("hidden", true);
                int numX = num.optInt("x", 0);
                int numY = num.optInt("y", 0);
                int numW = num.optInt("w", 0);
                int numH = num.optInt("h", 0);
                int textSize = num.optInt("textSize", 12);
                int textStyle = num.optInt("textStyle", 0);
                String textColor = num.optString("textColor", "#FFFFFF");
                if (!textColor.startsWith("#")) {
                    textColor = "#01000000";
                }

                if (numHidden) {
                    shareNum.setVisibility(INVISIBLE);
                } else {
                    shareNum.setVisibility(VISIBLE);
                    shareNum.setTag(1000000 + code);
                    shareNum.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("code", code);
                                    object.put("text", "分享点击事件");
                                    object.put("vid", bean.getVid());
                                    object.put("userInfo", bean.getUserInfo());
                                    listener.onClick(object);
                                } catch (JSONException e) {
                                }
                            }
                        }
                    });
                    numX = UZUtility.dipToPix(numX);
                    numY = UZUtility.dipToPix(numY);
                    numW = UZUtility.dipToPix(numW);
                    numH = UZUtility.dipToPix(numH);
                    LayoutParams params1 = new LayoutParams(numW, numH);
                    params1.leftMargin = numX;
                    params1.topMargin = numY;
                    shareNum.setLayoutParams(params1);
                    shareNum.setGravity(Gravity.CENTER_HORIZONTAL);

                    shareNum.setTextColor(Color.parseColor(textColor));
                    shareNum.setTextSize(textSize);
                    if (textStyle == 1) {
                        shareNum.getPaint().setFakeBoldText(true);
                    }
                }
            }
            share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "分享点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Places the author avatar and sets its border. border is passed unconverted while position
     * and size are converted from dip. Taps report the style's code.
     */
    public void updateAvatar(JSONObject object, UZModuleContext moduleContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            avatar.setVisibility(INVISIBLE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            final int code = object.optInt("code", 0);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            int border = object.optInt("border", 0);
            String borderColor = object.optString("borderColor", "#FFFFFF");
            if (!borderColor.startsWith("#")) {
                borderColor = "#01000000";
            }

            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            avatar.setLayoutParams(params);
            avatar.setTag(code);
            avatar.setBorderWidth(border);
            avatar.setBorderColor(Color.parseColor(borderColor));
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "头像点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Places the music icon and reports its taps with the style's code; the image itself comes
     * from userInfo's musicIcon in updateUserInfo.
     */
    public void updateMusic(JSONObject object, UZModuleContext moduleContext) {
        Boolean hidden = object.optBoolean("hidden", true);
        if (hidden) {
            music.setVisibility(INVISIBLE);
        } else {
            music.setVisibility(View.VISIBLE);
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            final int code = object.optInt("code", 0);

            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            music.setLayoutParams(params);
            music.setTag(code);
            music.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("code", code);
                            object.put("text", "旋转音乐点击事件");
                            object.put("vid", bean.getVid());
                            object.put("userInfo", bean.getUserInfo());
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies userInfo values into whichever widgets are currently visible. Flags are read as
     * strings and go through Boolean.parseBoolean, so only "true" in any letter case counts as
     * true. Counts are shown exactly as given, with "0" when missing. Any exception is swallowed
     * and stops the widgets after it from updating.
     */
    public void updateUserInfo(UZModuleContext moduleContext) {
        JSONObject userInfo = bean.getUserInfo();
        if (userInfo != null) {
            try {
                // Two live flags are used. bean.isLive() decides how the follow button behaves,
                // and userInfo's "isLive" string decides whether the avatar's play state is
                // enabled.
                boolean isLive = bean.isLive();
                String musicIcon = userInfo.optString("musicIcon", "");
                String userName1 = userInfo.optString("userName", "");
                String like1 = userInfo.optString("isLike", "false");
                String focus1 = userInfo.optString("isFocus", "false");
                String commentNum1 = userInfo.optString("commentNum", "0");
                String likeNum1 = userInfo.optString("likeNum", "0");
                String shareNum1 = userInfo.optString("shareNum", "0");
                String live1 = userInfo.optString("isLive", "false");

                boolean isLike = Boolean.parseBoolean(like1);
                boolean isFocus = Boolean.parseBoolean(focus1);
                String avatarPath = userInfo.optString("avatar", "");
                String musicName1 = userInfo.optString("musicName", "");
                String points = userInfo.optString("points", "0");
                boolean isLivePlay = Boolean.parseBoolean(live1);
                if (musicName.getVisibility() == VISIBLE) {
                    musicName.setText(musicName1);
                    musicName.startScroll();
                }
                // On live items the follow button is marked followed with no visibility change.
                // Otherwise a followed user hides a visible button. A not-followed user gets an
                // unliked, visible button even if no focus style has shown it yet.
                if (isLive) {
                    focus.setLiked(true);
                } else {
                    if (focus.getVisibility() == VISIBLE) {
                        focus.setLiked(isFocus);
                        if (isFocus) {
                            focus.setVisibility(INVISIBLE);
                        } else {
                            focus.setVisibility(VISIBLE);
                        }
                    } else if (!isFocus) {
                        focus.setLiked(false);
                        focus.setVisibility(VISIBLE);
                    }
                }
                if (userName.getVisibility() == VISIBLE) {
                    // An empty userName keeps the previous text instead of blanking the label.
                    if (userName1.length() > 0) {
                        userName.setText(userName1);
                    }
                }
                if (like.getVisibility() == VISIBLE) {
                    like.setLiked(isLike);
                    // The count labels are filled whenever their icon is visible, whether or not
                    // the label itself is shown.
                    likeNum.setText(likeNum1);
                }
                if (comment.getVisibility() == VISIBLE) {
                    commentNum.setText(commentNum1);
                }
                if (share.getVisibility() == VISIBLE) {
                    shareNum.setText(shareNum1);
                }
                if (avatar.getVisibility() == VISIBLE) {
                    // The image is reloaded only when the address differs from the one already
                    // loaded, which avoids reloading on each style entry.
                    if (!avatar.getImageUrl().equals(avatarPath)) {
                        if (avatarPath.startsWith("widget")) {
                            String icon = moduleContext.makeRealPath(avatarPath);
                            if (icon != null && icon.length() > 0) {
                                Bitmap bitmap = UZUtility.getLocalImage(icon);
                                if (bitmap != null) {
                                    avatar.setImageBitmap(bitmap);
                                }
                            }
                        } else if (avatarPath.startsWith("http")) {
                            avatar.setImageUrl(avatarPath);
                        }
                    }
                    avatar.setEnablePlay(isLivePlay);
                }
                if (music.getVisibility() == VISIBLE) {
                    // Same reload check for the music icon; an unchanged musicIcon keeps the
                    // loaded image.
                    if (!musicIcon.equals(music.getImageUrl())) {
                        if (musicIcon.startsWith("widget")) {
                            String icon = moduleContext.makeRealPath(musicIcon);
                            if (icon != null && icon.length() > 0) {
                                Bitmap bitmap = UZUtility.getLocalImage(icon);
                                if (bitmap != null) {
                                    music.setImageBitmap(bitmap);
                                }
                            }
                        } else if (musicIcon.startsWith("http")) {
                            music.setImageUrl(musicIcon);
                        }
                    }
                }
                // The live panel shows the same avatar address as the short-video avatar, loaded
                // only as a URL. It switches the follow label between the followed and
                // not-followed background and text, and shows points as given, default "0".
                if (liveUserInfo.getVisibility() == VISIBLE) {
                    liveAvatar.setImageUrl(avatarPath);
                    if (isFocus) {
                        liveFocus.setBackgroundResource(R.drawable.bg_round_gray);
                        liveFocus.setText("已关注");
                    } else {
                        liveFocus.setBackgroundResource(R.drawable.bg_round_pink);
                        liveFocus.setText("关注");
                    }
                    livePoints.setText(points);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Replaces the custom component with the given code. Any view carrying that tag is first
     * hidden with the chosen out-animation and removed. When hidden is false, a new
     * ImageTextButton is built from pics and texts, added with the chosen in-animation, and
     * recorded in components.
     */
    public void addComponent(JSONObject object, UZModuleContext moduleContext) throws JSONException {
        final int code = object.optInt("code", 0);
        Boolean hidden = object.optBoolean("hidden", true);
        int animation = object.optInt("animation", 0);
        final JSONObject data = object.optJSONObject("data");
        // findViewWithTag compares with equals on the boxed Integer. It searches this view and its
        // children and returns the first match, which can be a built-in widget whose style uses
        // the same code.
        View view = findViewWithTag(code);
        //摧毁之前的
        if (view != null) {
            if (hidden) {
                // 无动画
                if (animation == 0) {
                    // Animation values 0 to 4 choose how the old view leaves; any other value
                    // removes it with no visibility change.
                    view.setVisibility(GONE);
                } else if (animation == 1) {
                    view.setVisibility(GONE);
                    view.setAnimation(AnimationUtils.makeOutAnimation(getContext(), false));

                } else if (animation == 2) {
                    view.setVisibility(GONE);
                    view.setAnimation(AnimationUtils.makeOutAnimation(getContext(), true));

                } else if (animation == 3) {
                    view.setVisibility(GONE);
                    view.setAnimation(AnimationUtil.moveToViewTop());
                } else if (animation == 4) {
                    view.setVisibility(GONE);
                    view.setAnimation(AnimationUtil.moveToViewBottom());
                }
            }
            // The old view is removed whether or not hidden is set, so a shown component with an
            // existing code is rebuilt from scratch.
            removeView(view);
        }
        //绘制下一个
        if (!hidden) {
            int x = object.optInt("x", 0);
            int y = object.optInt("y", 0);
            int w = object.optInt("w", 0);
            int h = object.optInt("h", 0);
            String alpha = object.optString("alpha", "1.0");
            int radius = object.optInt("radius", 0);
            int border = object.optInt("border", 0);
            // borderColor and backgroundColor default to the near-transparent value, not to white.
            String borderColor = object.optString("borderColor", "#01000000");
            String backgroundColor = object.optString("backgroundColor", "#01000000");

            if (!borderColor.startsWith("#")) {
                borderColor = "#01000000";
            }
            if (!backgroundColor.startsWith("#")) {
                backgroundColor = "#01000000";
            }

            JSONArray pics = object.optJSONArray("pics");
            JSONArray texts = object.optJSONArray("texts");
            ImageTextButton button = new ImageTextButton(getContext());
            button.setImageView(pics, moduleContext);
            button.setTextView(texts);
            // Clears the plain view background first so only the ImageTextButton's own fill, alpha
            // and radius are drawn.
            button.setBackgroundColor(0);
            // alpha is parsed as a float, for example "0.5"; a value that is not a number throws
            // NumberFormatException out of this method after the old component was removed.
            button.setBackgrundColor(backgroundColor, Float.parseFloat(alpha), code);
            button.setRadius(UZUtility.dipToPix(radius));
            // The stroke width is passed unconverted while the radius is converted from dip.
            button.setStrokeWidth(border);
            button.setStrokeColor(Color.parseColor(borderColor));
            x = UZUtility.dipToPix(x);
            y = UZUtility.dipToPix(y);
            w = UZUtility.dipToPix(w);
            h = UZUtility.dipToPix(h);
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            button.setTag(code);
            // The button is added invisible and made visible by the animation branch below. An
            // animation value outside 0 to 4 leaves it added but invisible.
            button.setVisibility(INVISIBLE);
            addView(button, params);
            components.add(button);
            button.setOnActionListener(new ImageTextButton.OnActionListener() {
                @Override
                public void onClick(JSONObject object) {
                    if (listener != null) {
                        try {
                            // The click report gets the style's data object, or an empty object
                            // when none was given. vid, userInfo and the text label are added only
                            // while a bean is bound.
                            object.put("data", data == null ? new JSONObject() : data);
                            if (bean != null) {
                                object.put("text", "自定义控件点击事件");
                                object.put("vid", bean.getVid());
                                object.put("userInfo", bean.getUserInfo());
                            }
                            listener.onClick(object);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
            // 无动画
            if (animation == 0) {
                button.setVisibility(VISIBLE);
            } else if (animation == 1) {
                button.setVisibility(VISIBLE);
                // makeInAnimation with false slides the button in from the right and true from the
                // left; values 3 and 4 use the AnimationUtil moves.
                button.setAnimation(AnimationUtils.makeInAnimation(getContext(), false));

            } else if (animation == 2) {
                button.setVisibility(VISIBLE);
                button.setAnimation(AnimationUtils.makeInAnimation(getContext(), true));

            } else if (animation == 3) {
                button.setVisibility(VISIBLE);
                button.setAnimation(AnimationUtil.moveToViewBottom());
            } else if (animation == 4) {
                button.setVisibility(VISIBLE);
                button.setAnimation(AnimationUtil.moveToViewTop());
            }
        }
    }

    private String getBigNum(int num) {
        String str = "";
        if (num < 10000) {
            str = num + "";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            str = df.format(num / 10000.0) + "W";
        }
        return str;
    }

    public VideoInfoModel getBean() {
        return bean;
    }

    /**
     * Replaces the bound item without reapplying styles; the next event from any handler reports
     * the new bean's vid and userInfo.
     */
    public void setBean(VideoInfoModel bean) {
        this.bean = bean;
    }


    /**
     * Builds a Gift from the JSON and hands it to giftControl for the banner, then plays the
     * full-screen effect chosen by the giftSvga suffix. Addresses ending in "svga" go to the SVGA
     * parser; ones ending in "gif" show in gifView for 3 seconds. A null object does nothing.
     */
    public void sendLiveGift(JSONObject object, final UZModuleContext moduleContext) {
        if (object != null) {
            Gift model = new Gift();
            model.setSendUserPic(object.optString("avatar", ""));
            model.setSendUserId(object.optString("uid", ""));
            model.setSendUserName(object.optString("name", ""));
            model.setGiftId(object.optString("giftId", ""));
            model.setGiftImg(object.optString("giftImg", ""));
            model.setGiftSvga(object.optString("giftSvga", ""));
            model.setGiftName(object.optString("giftName", ""));
            // num defaults to 1 here, while getGifts defaults it to 0.
            model.setGiftCount(object.optInt("num", 1));
            model.setGiftValue(object.optDouble("giftValue", 0));
            // Each gift starts a new combo with both combo counters at zero and the send time
            // stamped now.
            model.setSendGiftTime(System.currentTimeMillis());
            model.setCurrentStart(true);
            model.setHitCombo(0);
            model.setJumpCombo(0);
            if (model.getGiftImg().startsWith("widget")) {
                Bitmap bitmap = UZUtility.getLocalImage(moduleContext.makeRealPath(model.getGiftImg()));
                if (bitmap != null) {
                    model.setBitmap(bitmap);
                }
            }
            giftControl.loadGift(model);

            // The SVGA view is made visible before the suffix is checked, so it is also shown for
            // gif and unknown suffixes.
            svgaImageView.setVisibility(VISIBLE);
            final String svg = model.getGiftSvga();
            if (svg.endsWith("svga")) {
                if (svg.startsWith("http")) {
                    try {
                        // An "http" address is parsed from its URL and played once when ready. A
                        // malformed URL or a parse error shows nothing and reports nothing.
                        parser.parse(new URL(svg), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                svgaImageView.setVideoItem(svgaVideoEntity);
                                svgaImageView.startAnimation();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } catch (MalformedURLException e) {
                    }
                } else if (svg.startsWith("widget")) {
                    String name = svg.replace(":/", "");
                    parser.parse(name, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            svgaImageView.setVideoItem(svgaVideoEntity);
                            svgaImageView.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            } else if (svg.endsWith("gif")) {
                // The pending hide is cancelled before showing the new gif, so a gif sent during
                // another's 3000 ms window gets a full 3 seconds of its own.
                handler.removeCallbacks(runnable);
                gifView.setVisibility(VISIBLE);
                AlxGifHelper.displayImage(svg, gifView);
                handler.postDelayed(runnable, 3000);
            }
        }
    }


    /**
     * Appends one message to the danmaku layout and starts its animation in a posted runnable,
     * which runs after the pending layout pass. A null object does nothing.
     */
    public void sendLiveDanmaku(JSONObject object) {
        if (object != null) {
            Message message = new Message();
            message.setUid(object.optString("uid", ""));
            message.setImg(object.optString("avatar", ""));
            message.setName(object.optString("name", ""));
            message.setMessage(object.optString("content", ""));
            liveMessages.addData(message);
            liveMessages.post(new Runnable() {
                @Override
                public void run() {
                    liveMessages.startAnimator();
                }
            });
        }
    }

    /**
     * Appends one chat line stamped with the local time as "HH:mm", for example 21:05, and scrolls
     * to it. Colours without a leading '#' fall back to white, and type defaults to 3.
     * mChatMsgList and mChatMsgAdapter must already exist, which needs a shown live_messages style
     * first.
     */
    public void sendLiveMessage(JSONObject object, UZModuleContext moduleContext) {
        if (object != null) {
            String textColor = object.optString("textColor", "#FFFFFF");
            if (!textColor.startsWith("#")) {
                textColor = "#FFFFFF";
            }
            int type = object.optInt("type", 3);
            String icon = object.optString("icon", "");
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            TextChatMsg msg = new TextChatMsg();
            msg.setTime(format.format(new Date()));
            msg.setUid(object.optString("uid", ""));
            msg.setMsg(object.optString("userMsg", ""));
            msg.setName(object.optString("userName", ""));
            msg.setTextColor(textColor);
            msg.setType(type);
            msg.setIcon(icon);
            // Only "widget" icons are decoded into bitmaps; any other icon stays a string on the
            // message.
            if (icon.startsWith("widget")) {
                Bitmap bitmap = UZUtility.getLocalImage(moduleContext.makeRealPath(icon));
                if (bitmap != null) {
                    msg.setBitmap(bitmap);
                }
            }
            mChatMsgList.add(msg);
            mChatMsgAdapter.notifyDataSetChanged();
            // The selection is posted so it runs after the list has handled the data change;
            // selecting the last index brings the newest line into view.
            mChatListView.post(new Runnable() {
                @Override
                public void run() {
                    mChatListView.setSelection(mChatMsgList.size() - 1);
                }
            });
        }

    }

    /**
     * Replaces the member list with a new list built from the JSON. An empty array is ignored and
     * keeps the current members, and the call does nothing before updateLiveMembers has created
     * the adapter. list itself must not be null.
     */
    public void sendLiveMembers(JSONArray list) {
        if (list.length() > 0) {
            if (mAdapter != null) {
                try {
                    mAdapter.setDatas(getMembers(list));
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Builds a new list on each call, with "" for missing avatar, name or uid. An entry that is
     * not an object throws JSONException, which sendLiveMembers swallows, leaving the members
     * unchanged.
     */
    private List<Member> getMembers(JSONArray list) throws JSONException {
        List<Member> datas = new ArrayList<>();
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);
                Member model = new Member();
                model.setAvatar(object.optString("avatar", ""));
                model.setName(object.optString("name", ""));
                model.setUid(object.optString("uid", ""));
                datas.add(model);
            }
        }
        return datas;
    }
}
