/*
 * Serves as a FrameLayout base for a paged video feed: it holds the item list mBeans, the current
 * index mCurPos and a player of type T, and passes playback calls to that player only when one is
 * set. JSON commands from a UZModuleContext drive the overlays: addComponent places tagged
 * ImageTextButton views or sets up the hongbaoView overlay, while addStyle and updateStyles send
 * style objects to currentSlideFullView and record them in the current item's style array. User
 * actions come back as JSON through OnActionListener. setData should run first, because
 * updateUserInfo reads mContext. The player, adapter, hongbaoView and currentSlideFullView are
 * never assigned here, so they must be set before the methods that use them are called.
 */
package com.dorrobex.module.tiny.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dorrobex.module.support.fresh.adapter.SlideFullAdapter;
import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.dorrobex.module.tiny.util.AnimationUtil;
import com.dorrobex.module.tiny.util.PreloadManager;
import com.dorrobex.module.tiny.view.component.FullSlideView;
import com.dorrobex.module.tiny.widget.AroundCircleView;
import com.dorrobex.module.tiny.widget.ImageTextButton;
import com.ox.player.exo.player.VideoView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullBaseView<T extends VideoView> extends FrameLayout {
    /**
     * Player for the current item; every playback method checks it for null, so calls made before
     * it is set do nothing or return 0, null or {0, 0}.
     */
    protected T mVideoView;
    /**
     * Feed items in display order. addDataBefore can replace the list object, so keep no
     * long-lived reference to the old one.
     */
    protected List<VideoInfoModel> mBeans = new ArrayList<>();
    /**
     * Index into mBeans of the item on screen. getCurrentItem, the click handlers and the style
     * methods read mBeans.get(mCurPos), so it must be in range whenever they run.
     */
    protected int mCurPos;
    protected PreloadManager mPreloadManager;
    protected SlideFullAdapter mTiktok2Adapter;
    /**
     * Flag read by stop and addDataBefore. The openCache() method sets only mPreloadManager, not
     * this flag.
     */
    protected boolean openCache;
    /**
     * Default black; the component branch of addComponent declares a local with the same name, so
     * this field is not what that branch reads.
     */
    protected String backgroundColor = "#000000";
    protected OnActionListener listener;
    protected UZModuleContext mContext;
    protected boolean rightSlide;
    protected boolean leftSlide;
    protected boolean freshUp;
    protected boolean freshDown;
    protected boolean isLive;
    protected boolean mShowBack;
    /**
     * Target of all style and live-message calls; each of those methods does nothing while it is
     * null.
     */
    protected FullSlideView currentSlideFullView;
    protected int slideType = 0;
    protected AroundCircleView hongbaoView;
    protected String backgroundHolder;

    public FullBaseView(Context context) {
        super(context);
    }

    public FullBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the context that updateUserInfo later passes on, and reads "scrollType" into
     * slideType, defaulting to 0 when absent.
     */
    public void setData(UZModuleContext moduleContext,boolean live){
        mContext = moduleContext;
        isLive = live;
        slideType = moduleContext.optInt("scrollType", 0);
    }

    public void initData(UZModuleContext moduleContext){}
    /**
     * Fetches the shared preload manager; stop only uses it when the openCache field is true.
     */
    public void openCache(){
        mPreloadManager = PreloadManager.getInstance(getContext());
    }
    public void setScaleType(int scaleType){}

    public void setLoadGif(String path){}

    public void next(){}
    public void prev(){}
    public void playIndex(int index){}


    /**
     * Action codes: 0 starts the overlay, 1 stops it, 2 only makes it visible, and any other value
     * stops it and hides it while keeping its layout space. hongbaoView must already be set.
     */
    public void hongbaoAction(int action){
        if(action == 0){
            hongbaoView.start();
        }else if(action == 1){
            hongbaoView.stop();
        }else if(action == 2){
            hongbaoView.setVisibility(View.VISIBLE);
        }else{
            hongbaoView.stop();
            hongbaoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Indices at or past the end are ignored, but a negative index still reaches mBeans.get and
     * throws.
     */
    public void updateIndexUrl(int index,String url){
        if(index < mBeans.size()){
            mBeans.get(index).setUrl(url);
        }
    }

    /**
     * Progress is dropped while the overlay is not VISIBLE, so values sent while it is hidden are
     * not replayed when it is shown.
     */
    public void setHBProgress(int progress){
        if(hongbaoView.getVisibility() == View.VISIBLE){
            hongbaoView.setProgress(progress);
        }
    }
    /**
     * Appends and reports only the new range: with 5 items and 3 added, the list grows to 8 and
     * the adapter is told of 3 insertions starting at 8 - 3 = 5.
     */
    public void addDataAfter(List<VideoInfoModel> bj){
        mBeans.addAll(mBeans.size(),bj);
        mTiktok2Adapter.notifyItemRangeInserted(mBeans.size() - bj.size() , bj.size());
    }

    /**
     * Swaps in the given list as the whole data set and refreshes the adapter in full; the
     * previous items are not kept.
     */
    public void addDataBefore(List<VideoInfoModel> bj){
        mBeans = bj;
        mTiktok2Adapter.updateAdapter(bj,openCache);
        mTiktok2Adapter.notifyDataSetChanged();
    }

    public void stopFresh(){

    }
    public void start(){
        if(mVideoView != null){
            mVideoView.start();
        }
    }
    public void pause(){
        if(mVideoView != null){
            mVideoView.pause();
        }
    }
    public void replay(){
        if(mVideoView != null){
            mVideoView.replay(true);
        }
    }
    public void seekTo(long seek){
        if(mVideoView != null){
            mVideoView.seekTo(seek);
        }
    }

    public Bitmap doScreenShot(){
        if(mVideoView != null){
            return mVideoView.doScreenShot();
        }
        return null;
    }

    public long getDuration(){
        if(mVideoView != null){
            return mVideoView.getDuration();
        }
        return 0;
    }

    /**
     * {width, height} of the playing video, or {0, 0} without a player.
     */
    public int[] getVideoSize(){
        if(mVideoView != null){
            return mVideoView.getVideoSize();
        }
        return new int[]{0, 0};
    }

    public long getCurrentPosition(){
        if(mVideoView != null){
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Releases the player, empties the list and, when caching is on, cancels pending preloads;
     * with no player set, nothing here runs, including the list clear.
     */
    public void stop(){
        if(mVideoView != null){
            mVideoView.release();
            mBeans.clear();
            if(openCache){
                mPreloadManager.removeAllPreloadTask();
            }
        }
    }
    public boolean isFull(){
        return mVideoView !=null ? mVideoView.isFullScreen() : false;
    }
    /**
     * The same value goes to both channels, widened from long. Fractional volumes cannot be passed.
     */
    public void setVolume(long volume){
        if(mVideoView != null){
            mVideoView.setVolume(volume, volume);
        }
    }

    public void setMuted(boolean muted){
        if(mVideoView != null){
            mVideoView.setMute(muted);
        }
    }

    public void setSpeed(long sp){
        if(mVideoView != null){
            mVideoView.setSpeed(sp);
        }
    }

    public void stopFullScreen(){
        if(mVideoView != null){
            mVideoView.stopFullScreen();
        }
    }

    public void startFullScreen(){
        if(mVideoView != null){
            mVideoView.startFullScreen();
        }
    }

    /**
     * Only JSONException is caught, so an empty list or an out-of-range mCurPos propagates an
     * IndexOutOfBoundsException to the caller.
     */
    public JSONObject getCurrentItem(){
        JSONObject jsonObject = new JSONObject();
        try {
            VideoInfoModel vim = mBeans.get(mCurPos);
            jsonObject.put("currentIndex",mCurPos);
            jsonObject.put("vid",vim.getVid());
            jsonObject.put("url",vim.getUrl());
            jsonObject.put("userInfo",vim.getUserInfo());
        } catch (JSONException ignored) { }
        return jsonObject;
    }
   /**
    * Single callback for every event this view reports; the JSON always carries "code" and usually
    * "text", plus "vid" and "userInfo" for item-related clicks.
    */
   public interface OnActionListener{
        void onClick(JSONObject ret);
   }
   public void setOnActionListener(OnActionListener l){
        listener = l;
   }


    /**
     * Routes on "type": "hongbao" shows or hides the overlay, "component" removes and re-adds a
     * button tagged with "code"; an empty or other type does nothing. "hidden" defaults to true,
     * so a caller must pass false to show anything.
     */
    public void addComponent(JSONObject ret, UZModuleContext moduleContext) throws JSONException {
        String type = ret.optString("type","");
        int code = ret.optInt("code",0);
        if(type.length() <= 0)return;
        if(type.equals("hongbao")){
            // Dimensions are given in dp and converted to pixels; the cast assumes hongbaoView
            // already has FrameLayout layout params.
            if(!ret.optBoolean("hidden",true)){
                int x = UZUtility.dipToPix(ret.optInt("x",0));
                int y = UZUtility.dipToPix(ret.optInt("y",0));
                int w = UZUtility.dipToPix(ret.optInt("w",0));
                int h = UZUtility.dipToPix(ret.optInt("h",0));
                String pic = ret.optString("pic","");
                int time = ret.optInt("time",10);
                // finishCode and code are captured by the listeners below, so each new hongbao
                // command replaces both listeners with its own codes.
                int finishCode = ret.optInt("finishCode",0);
                hongbaoView.setVisibility(View.VISIBLE);
                LayoutParams hbP = (LayoutParams) hongbaoView.getLayoutParams();
                hbP.width = w;
                hbP.height = h;
                hbP.leftMargin = x;
                hbP.topMargin = y;
                hongbaoView.setAroundImage(pic,moduleContext);
                hongbaoView.setLayoutParams(hbP);
                hongbaoView.setTime(time);
                hongbaoView.setOnCompleteListener(new AroundCircleView.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        if(listener != null){
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code",finishCode);
                                jsonObject.put("text","红包旋转一圈事件");
                                listener.onClick(jsonObject);
                            } catch (JSONException ignored) { }
                        }
                    }
                });

                hongbaoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            try {
                                // The item is looked up at click time, so the reported vid and
                                // userInfo follow whatever mCurPos is when the user taps, not when
                                // the overlay was set up.
                                VideoInfoModel vim = mBeans.get(mCurPos);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code",code);
                                jsonObject.put("text","红包点击事件");
                                jsonObject.put("vid",vim.getVid());
                                jsonObject.put("userInfo",vim.getUserInfo());
                                listener.onClick(jsonObject);
                            } catch (JSONException ignored) { }
                        }
                    }
                });
            }else{
                hongbaoView.setVisibility(View.INVISIBLE);
                hongbaoView.stop();
            }
        }else if(type.equals("component")){
            int ani = ret.optInt("animation",0);
            boolean hidden = ret.optBoolean("hidden",true);
            // The int code is boxed to an Integer, which equals the tag set by itb.setTag(code)
            // below, so a second command with the same code finds the earlier button.
            View cv = findViewWithTag(code);
            if(cv != null ){
                // Each hide style sets GONE and attaches an out-animation, but the view is then
                // removed at once; values other than 1 to 4 hide it without animation.
                if(hidden){
                    if(ani == 0){
                        cv.setVisibility(View.GONE);
                    }else if (ani == 1){
                        cv.setVisibility(View.GONE);
                        cv.setAnimation(AnimationUtils.makeOutAnimation(getContext(), false));
                    }else if (ani == 2){
                        cv.setVisibility(View.GONE);
                        cv.setAnimation(AnimationUtils.makeOutAnimation(getContext(), true));
                    }else if(ani == 3){
                        cv.setVisibility(View.GONE);
                        cv.setAnimation(AnimationUtil.moveToViewTop());
                    }else if(ani == 4){
                        cv.setVisibility(View.GONE);
                        cv.setAnimation(AnimationUtil.moveToViewBottom());
                    }
                }
                // Removal runs whether the command hides or shows, so showing again replaces the
                // old button instead of stacking a second one with the same tag.
                removeView(cv);
            }
            if(!hidden){
                int x = UZUtility.dipToPix(ret.optInt("x",0));
                int y = UZUtility.dipToPix(ret.optInt("y",0));
                int w = UZUtility.dipToPix(ret.optInt("w",0));
                int h = UZUtility.dipToPix(ret.optInt("h",0));
                String aph = ret.optString("alpha","1.0");
                int rd = UZUtility.dipToPix(ret.optInt("radius",0));
                int bd = ret.optInt("border",0);
                String bc = ret.optString("borderColor","#01000000");
                String backgroundColor = ret.optString("backgroundColor","#01000000");
                JSONObject data = ret.optJSONObject("data");

                // Colours not starting with "#" fall back to a nearly transparent black, so
                // Color.parseColor below sees a hex string.
                String borderColor;
                if(bc.startsWith("#")){
                    borderColor = bc;
                }else{
                    borderColor = "#01000000";
                }
                String bgColor;
                if(backgroundColor.startsWith("#")){
                    bgColor = backgroundColor;
                }else{
                    bgColor = "#01000000";
                }
                JSONArray pics = ret.optJSONArray("pics");
                JSONArray texts = ret.optJSONArray("texts");
                final ImageTextButton itb = new ImageTextButton(getContext());
                itb.setImageView(pics,moduleContext);
                itb.setTextView(texts);
                itb.setBackgroundColor(0);
                // Float.parseFloat throws NumberFormatException if "alpha" is not numeric, and
                // that exception is not caught here.
                itb.setBackgrundColor(bgColor,Float.parseFloat(aph),code);
                itb.setRadius(rd);
                itb.setStrokeWidth(bd);
                itb.setStrokeColor(Color.parseColor(borderColor));
                FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(w,h);
                vlp.leftMargin = x;
                vlp.topMargin = y;
                itb.setTag(code);
                // Added invisible and made visible only by an "animation" value from 0 to 4; any
                // other value leaves the button in the layout but unseen.
                itb.setVisibility(View.INVISIBLE);
                addView(itb,vlp);
                itb.setOnActionListener(new ImageTextButton.OnActionListener() {
                    @Override
                    public void onClick(JSONObject ret) {
                        if(listener != null){
                            try {
                                // Adds the command's "data" object, or an empty one, to the
                                // button's own event JSON before it is passed on.
                                ret.put("data",data == null ? new JSONObject() : data);
                                VideoInfoModel vim = mBeans.get(mCurPos);
                                if (vim != null) {
                                    ret.put("text", "自定义控件点击事件");
                                    ret.put("vid", vim.getVid());
                                    ret.put("userInfo", vim.getUserInfo());
                                }
                                listener.onClick(ret);
                            } catch (JSONException ignored) { }
                        }
                    }
                });
                // The show directions mirror the hide ones: 3 enters with moveToViewBottom where
                // hiding used moveToViewTop, and 4 the reverse.
                if(ani == 0){
                    itb.setVisibility(View.VISIBLE);
                }else if (ani == 1){
                    itb.setVisibility(View.VISIBLE);
                    itb.setAnimation(AnimationUtils.makeInAnimation(getContext(), false));
                }else if (ani == 2){
                    itb.setVisibility(View.VISIBLE);
                    itb.setAnimation(AnimationUtils.makeInAnimation(getContext(), true));
                }else if (ani == 3){
                    itb.setVisibility(View.VISIBLE);
                    itb.setAnimation(AnimationUtil.moveToViewBottom());
                }else if (ani == 4){
                    itb.setVisibility(View.VISIBLE);
                    itb.setAnimation(AnimationUtil.moveToViewTop());
                }
            }
        }
    }
    /**
     * Refuses a style whose code already tags a view inside currentSlideFullView and reports that
     * through the listener with code -1; otherwise it applies the style by type and appends it to
     * the current item's style array.
     */
    public void addStyle(JSONObject ret,UZModuleContext moduleContext) throws JSONException {
        if(currentSlideFullView != null){
            int code = ret.optInt("code",0);
            View cv = currentSlideFullView.findViewWithTag(code);//判断是否存在同样id的组件
            if(cv == null ){
                String type = ret.optString("type","");
                if(type.equals("music")){
                    currentSlideFullView.updateMusic(ret,moduleContext);
                }else if(type.equals("avatar")){
                    currentSlideFullView.updateAvatar(ret,moduleContext);
                }else if(type.equals("share")){
                    currentSlideFullView.updateShare(ret,moduleContext);
                }else if(type.equals("comment")){
                    currentSlideFullView.updateComment(ret,moduleContext);
                }else if(type.equals("like")){
                    currentSlideFullView.updateLike(ret,moduleContext);
                }else if(type.equals("title")){
                    currentSlideFullView.updateTitle(ret);
                }else if(type.equals("userName")){
                    currentSlideFullView.updateUserName(ret);
                }else if(type.equals("musicName")){
                    currentSlideFullView.updateMusicName(ret);
                }else if(type.equals("focus")){
                    currentSlideFullView.updateFocus(ret,moduleContext);
                }else if(type.equals("live_avatar")){
                    currentSlideFullView.updateLiveAvatar(ret);
                }else if(type.equals("live_gift")){
                    currentSlideFullView.updateLiveGift(ret,moduleContext);
                }else if(type.equals("live_members")){
                    currentSlideFullView.updateLiveMembers(ret);
                }else if(type.equals("live_danmaku")){
                    currentSlideFullView.updateLiveDanmaku(ret,moduleContext);
                }else if(type.equals("live_messages")){
                    currentSlideFullView.updateLiveMessage(ret,moduleContext);
                }else if(type.equals("component")){
                    currentSlideFullView.addComponent(ret,moduleContext);
                }
                // The append also happens for unrecognised types, so the stored styles can contain
                // entries that drew nothing.
                VideoInfoModel vim = mBeans.get(mCurPos);
                if(vim != null){
                    if(vim.getmStyles() != null){
                        vim.getmStyles().put(ret);
                    }
                }
            }else{
                if(listener != null){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code",-1);
                        jsonObject.put("text","组件已存在,请修改");
                        listener.onClick(jsonObject);
                    } catch (JSONException ignored) { }
                }
            }
        }
    }
    /**
     * Applies each style in order, then syncs the current item's stored styles. Entries with an
     * empty "type" skip the dispatch but still reach the sync step.
     */
    public void updateStyles(JSONArray array,UZModuleContext moduleContext) throws JSONException {
        if(currentSlideFullView != null){
            if(array != null && array.length() > 0){
                for (int g = 0; g < array.length(); g++) {
                    JSONObject ret = array.getJSONObject(g);
                    String type = ret.optString("type","");
                    if(type.length() > 0){
                        if(type.equals("music")){
                            currentSlideFullView.updateMusic(ret,moduleContext);
                        }else if(type.equals("avatar")){
                            currentSlideFullView.updateAvatar(ret,moduleContext);
                        }else if(type.equals("share")){
                            currentSlideFullView.updateShare(ret,moduleContext);
                        }else if(type.equals("comment")){
                            currentSlideFullView.updateComment(ret,moduleContext);
                        }else if(type.equals("like")){
                            currentSlideFullView.updateLike(ret,moduleContext);
                        }else if(type.equals("title")){
                            currentSlideFullView.updateTitle(ret);
                        }else if(type.equals("userName")){
                            currentSlideFullView.updateUserName(ret);
                        }else if(type.equals("musicName")){
                            currentSlideFullView.updateMusicName(ret);
                        }else if(type.equals("focus")){
                            currentSlideFullView.updateFocus(ret,moduleContext);
                        }else if(type.equals("live_avatar")){
                            currentSlideFullView.updateLiveAvatar(ret);
                        }else if(type.equals("live_gift")){
                            currentSlideFullView.updateLiveGift(ret,moduleContext);
                        }else if(type.equals("live_members")){
                            currentSlideFullView.updateLiveMembers(ret);
                        }else if(type.equals("live_danmaku")){
                            currentSlideFullView.updateLiveDanmaku(ret,moduleContext);
                        }else if(type.equals("live_messages")){
                            currentSlideFullView.updateLiveMessage(ret,moduleContext);
                        }else if(type.equals("component")){
                            currentSlideFullView.addComponent(ret,moduleContext);
                        }
                    }
                    VideoInfoModel vim = mBeans.get(mCurPos);
                    if(vim != null){
                        JSONArray ja = vim.getmStyles();
                        if(ja != null){
                            int code = ret.optInt("code",0);
                            // The tag lookup runs after the dispatch above, so it sees any view
                            // the dispatch just created or updated.
                            View cv = currentSlideFullView.findViewWithTag(code);//判断是否存在同样id的组件
                            // When a tagged view exists, the stored entry with the same code is
                            // overwritten in place; if no stored entry has that code, nothing is
                            // stored. Example: a view tagged 7 and styles [{code:3},{code:7}]
                            // replace index 1.
                            if(cv != null){//存在就替换
                                for (int k = 0; k < ja.length(); k++) {
                                    JSONObject jsonObject = ja.getJSONObject(k);
                                    int cd = jsonObject.optInt("code",0);
                                    if(code == cd){
                                        ja.put(k,ret);
                                        vim.setmStyles(ja);
                                        break;
                                    }
                                }
                            }else{
                                vim.getmStyles().put(ret);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * mCurPos must index an existing item. The item's userInfo changes even when no slide view
     * exists, and the view redraw uses the context saved by setData.
     */
    public void updateUserInfo(JSONObject userInfo){
        VideoInfoModel vim = mBeans.get(mCurPos);
        vim.setUserInfo(userInfo);
        if(currentSlideFullView != null){
            currentSlideFullView.setBean(vim);
            currentSlideFullView.updateUserInfo(mContext);
        }
    }
    public void sendLiveMessage(JSONObject item,UZModuleContext moduleContext){
        if(currentSlideFullView != null){
            currentSlideFullView.sendLiveMessage(item,moduleContext);
        }
    }
    public void sendLiveDanmaku(JSONObject item){
        if(currentSlideFullView != null){
            currentSlideFullView.sendLiveDanmaku(item);
        }
    }
    /**
     * A null gift is dropped before the slide view is consulted; the other send methods forward
     * their argument unchecked.
     */
    public void sendLiveGift(JSONObject gift,UZModuleContext moduleContext){
        if(gift != null){
            if(currentSlideFullView != null){
                currentSlideFullView.sendLiveGift(gift,moduleContext);
            }
        }
    }
    public void sendLiveMembers(JSONArray members){
        if(currentSlideFullView != null){
            currentSlideFullView.sendLiveMembers(members);
        }
    }
}
