/*
 * A scripting-bridge module that lets page script create one of two kinds of player view, place it
 * in the current window and then drive it through named calls. Two fields hold the views: dView is
 * a FixdPlayView made by fixdPlay or fixzPlay, and fView is a FullPlayView made by dbPlay or
 * zbPlay. Most calls act on whichever of the two is non-null, or on both, and quietly do nothing
 * when neither exists. Replies go back to the caller as JSON with "code" 0 or 1. A single listener
 * context, stored by addEventListener, is shared by both kinds of view for event callbacks.
 */
package com.dorrobex.module;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.dorrobex.module.tiny.util.JsParamsUtil;
import com.dorrobex.module.tiny.util.ModuleUtil;
import com.dorrobex.module.tiny.util.ProxyVideoCacheManager;
import com.dorrobex.module.tiny.view.FixdPlayView;
import com.dorrobex.module.tiny.view.FullBaseView;
import com.dorrobex.module.tiny.view.FullPlayView;
import com.ox.player.exo.ExoMediaPlayerFactory;
import com.ox.player.exo.ExoMediaSourceHelper;
import com.ox.player.exo.player.VideoViewConfig;
import com.ox.player.exo.player.VideoViewManager;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YJOxePlayerModule extends UZModule {

    /**
     * Created by fixdPlay or fixzPlay, released and set back to null by remove, and cleaned and
     * nulled by onClean.
     */
    private FixdPlayView dView;
    /**
     * Created by dbPlay or zbPlay. remove stops and detaches it but keeps the reference, so later
     * calls still reach the detached view until onClean nulls it.
     */
    private FullBaseView fView;
    /**
     * Context kept from the latest addEventListener call. fView click handlers read it when a
     * click happens, but the fixed views get only the value it holds when they are created.
     */
    private UZModuleContext listener;
    /**
     * Shared singleton that turns the call's frame arguments into pixel width, height and offsets.
     */
    private JsParamsUtil mJsParamsUtil = JsParamsUtil.getInstance();

    /**
     * Every module instance installs a player config with the Exo media player factory into the
     * shared VideoViewManager before any view is made, so views created afterwards use that
     * factory.
     */
    public YJOxePlayerModule(UZWebView webView) {
        super(webView);
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(config);
    }

    /**
     * Only the last registration is kept. Call this before fixdPlay or fixzPlay if the fixed view
     * must receive events, because those calls pass the current value along.
     */
    public void jsmethod_addEventListener(UZModuleContext moduleContext) {
        listener = moduleContext;
    }

    /**
     * Builds a FixdPlayView, sizes and places it from the frame arguments, and inserts it into the
     * window or the named frame given by fixedOn. It differs from fixzPlay only in passing false
     * as the third argument to setPlayData.
     */
    public void jsmethod_fixdPlay(UZModuleContext moduleContext) {
        // Caching is on unless the caller passes openCache false. The view's own default is left
        // as it is when caching is off.
        boolean cache = moduleContext.optBoolean("openCache", true);
        boolean fixed = moduleContext.optBoolean("fixed", true);
        String fixedOn = moduleContext.optString("fixedOn", "");
        // The corner radius is given in dp and turned into pixels. A radius of 0 still yields 0
        // px.
        int dRadius = UZUtility.dipToPix(moduleContext.optInt("radius", 0));
        int w = mJsParamsUtil.w(moduleContext, context());
        int h = mJsParamsUtil.h(moduleContext, context());
        int x = mJsParamsUtil.x(moduleContext);
        int y = mJsParamsUtil.y(moduleContext);
        dView = new FixdPlayView(context());
        if (cache) {
            dView.setCacheEnabled(true);
        }
        // Hands over the listener as it stands now; if it is still null, a later addEventListener
        // does not reach this view through this argument.
        dView.setPlayData(moduleContext, listener, false, dRadius);
        // The frame's x and y become the left and top margins of a FrameLayout box that is w by h
        // pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = x;
        lp.topMargin = y;
        insertViewToCurWindow(dView, lp, fixedOn, fixed, true);
    }

    /**
     * Same steps as fixdPlay, but setPlayData gets true as its third argument.
     */
    public void jsmethod_fixzPlay(UZModuleContext moduleContext) {
        boolean cache = moduleContext.optBoolean("openCache", true);
        boolean fixed = moduleContext.optBoolean("fixed", true);
        String fixedOn = moduleContext.optString("fixedOn", "");
        int dRadius = UZUtility.dipToPix(moduleContext.optInt("radius", 0));
        int w = mJsParamsUtil.w(moduleContext, context());
        int h = mJsParamsUtil.h(moduleContext, context());
        int x = mJsParamsUtil.x(moduleContext);
        int y = mJsParamsUtil.y(moduleContext);
        dView = new FixdPlayView(context());
        if (cache) {
            dView.setCacheEnabled(true);
        }
        dView.setPlayData(moduleContext, listener, true, dRadius);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = x;
        lp.topMargin = y;
        insertViewToCurWindow(dView, lp, fixedOn, fixed, true);
    }

    /**
     * Builds a FullPlayView, connects its click callback to the shared listener and places it from
     * the frame arguments. It differs from zbPlay only in the flag passed to setData.
     */
    public void jsmethod_dbPlay(UZModuleContext moduleContext) {
        boolean fixed = moduleContext.optBoolean("fixed", true);
        String fixedOn = moduleContext.optString("fixedOn", "");
        int w = mJsParamsUtil.w(moduleContext, context());
        int h = mJsParamsUtil.h(moduleContext, context());
        int x = mJsParamsUtil.x(moduleContext);
        int y = mJsParamsUtil.y(moduleContext);
        fView = new FullPlayView(context());
        // The callback reads the listener field at click time, so a listener registered after the
        // view is built still receives clicks. The callback is sent with false as its second
        // argument, which keeps the same context open for repeated events.
        fView.setOnActionListener(new FullBaseView.OnActionListener() {
            @Override
            public void onClick(JSONObject userInfo) {
                if (listener != null){
                    listener.success(userInfo,false);
                }
            }
        });
        fView.setData(moduleContext,false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = x;
        lp.topMargin = y;
        // The fixed views use the five-argument insert with a trailing true; this four-argument
        // form is used for both FullPlayView variants.
        insertViewToCurWindow(fView, lp, fixedOn, fixed);
    }

    /**
     * Same steps as dbPlay, with setData given true instead of false.
     */
    public void jsmethod_zbPlay(UZModuleContext moduleContext) {
        boolean fixed = moduleContext.optBoolean("fixed", true);
        String fixedOn = moduleContext.optString("fixedOn", "");
        int w = mJsParamsUtil.w(moduleContext, context());
        int h = mJsParamsUtil.h(moduleContext, context());
        int x = mJsParamsUtil.x(moduleContext);
        int y = mJsParamsUtil.y(moduleContext);
        fView = new FullPlayView(context());
        fView.setOnActionListener(new FullBaseView.OnActionListener() {
            @Override
            public void onClick(JSONObject userInfo) {
                if (listener != null){
                    listener.success(userInfo,false);
                }
            }
        });
        fView.setData(moduleContext,true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = x;
        lp.topMargin = y;
        insertViewToCurWindow(fView, lp, fixedOn, fixed);
    }

    /**
     * Acts only on fView; with no FullPlayView this call is ignored and sends no reply.
     */
    public void jsmethod_initData(UZModuleContext moduleContext) {
        if (fView != null) {
            fView.initData(moduleContext);
        }
    }

    public void jsmethod_hongbaoAction(UZModuleContext moduleContext) {
        if (fView != null) {
            // Action defaults to 3 when the caller omits it.
            int action = moduleContext.optInt("action", 3);
            fView.hongbaoAction(action);
        }
    }

    public void jsmethod_setHBProgress(UZModuleContext moduleContext) {
        if (fView != null) {
            int progress = moduleContext.optInt("progress", 0);
            fView.setHBProgress(progress);
        }
    }

    /**
     * Replaces one entry of the fixed view's list. The entry at "index" is rebuilt from the "data"
     * object, and fields left out become empty strings or 0.
     */
    public void jsmethod_updateAtIndex(UZModuleContext moduleContext) {
        if (dView != null) {
            int atIndex = moduleContext.optInt("index", 0);
            JSONObject dict = moduleContext.optJSONObject("data");
            String vid = dict.optString("vid", "");
            String uid = dict.optString("uid", "");
            String title = dict.optString("title", "");
            String thumb = dict.optString("thumb", "");
            String orUrl = dict.optString("url", "");
            String url = orUrl;
            if (orUrl.startsWith("widget")) {
                url = moduleContext.makeRealPath(orUrl);
            }
            int screenScale = dict.optInt("screenScale", 0);
            String index = dict.optString("index", "");
            // The fourth constructor argument is always false for entries built here.
            VideoInfoModel data = new VideoInfoModel(title, thumb, url, false, screenScale, index, vid, uid);
            dView.updateData(atIndex, data);
        }
    }

    public void jsmethod_updateIndexUrl(UZModuleContext moduleContext) {
        if (fView != null) {
            int atIndex = moduleContext.optInt("index", 0);
            String url = moduleContext.optString("url", "");
            fView.updateIndexUrl(atIndex, url);
        }
    }

    /**
     * Replaces the fixed view's whole list with entries parsed by ModuleUtil.getfixdList.
     */
    public void jsmethod_updateAll(UZModuleContext moduleContext) {
        if (dView != null) {
            List<VideoInfoModel> result = ModuleUtil.getfixdList(moduleContext);
            dView.updateAll(result);
        }
    }

    /**
     * The whole argument object is forwarded as-is. Calls whose arguments do not form a JSON
     * object are dropped without a reply.
     */
    public void jsmethod_sendLiveMessage(UZModuleContext moduleContext) {
        if (fView != null) {
            JSONObject dict = moduleContext.asJSONObject();
            if (dict != null) {
                fView.sendLiveMessage(dict, moduleContext);
            }
        }
    }

    public void jsmethod_sendLiveDanmaku(UZModuleContext moduleContext) {
        if (fView != null) {
            JSONObject dict = moduleContext.asJSONObject();
            if (dict != null) {
                fView.sendLiveDanmaku(dict);
            }
        }
    }

    public void jsmethod_sendLiveGift(UZModuleContext moduleContext) {
        if (fView != null) {
            JSONObject dict = moduleContext.asJSONObject();
            if (dict != null) {
                fView.sendLiveGift(dict, moduleContext);
            }
        }
    }

    /**
     * Needs a "members" array; if it is missing, nothing is sent and no reply follows.
     */
    public void jsmethod_sendLiveMembers(UZModuleContext moduleContext) {
        if (fView != null) {
            JSONArray members = moduleContext.optJSONArray("members");
            if (members != null) {
                fView.sendLiveMembers(members);
            }
        }
    }

    /**
     * Each of the two views is handled in its own block, and each block reports its own result.
     * With only dView present, the caller gets a code 0 report for dView followed by a code 1
     * report for the missing fView. With neither view present, two code 1 reports are sent.
     */
    public void jsmethod_addComponent(UZModuleContext moduleContext) {
        if (dView != null) {
            try {
                JSONObject dict = moduleContext.asJSONObject();
                dView.addComponent(dict, moduleContext);
                success(moduleContext);
            } catch (JSONException e) {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
        if (fView != null) {
            try {
                JSONObject dict = moduleContext.asJSONObject();
                fView.addComponent(dict, moduleContext);
                success(moduleContext);
            } catch (JSONException e) {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
    }

    /**
     * Same two-block reporting as addComponent, and both blocks also call addComponent on their
     * view.
     */
    public void jsmethod_updateComponent(UZModuleContext moduleContext) {
        if (dView != null) {
            try {
                JSONObject dict = moduleContext.asJSONObject();
                dView.addComponent(dict, moduleContext);
                success(moduleContext);
            } catch (JSONException e) {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
        if (fView != null) {
            try {
                JSONObject dict = moduleContext.asJSONObject();
                fView.addComponent(dict, moduleContext);
                success(moduleContext);
            } catch (JSONException e) {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
    }

    /**
     * Acts only on fView and reports code 1 when there is no FullPlayView.
     */
    public void jsmethod_addStyle(UZModuleContext moduleContext) {
        if (fView != null) {
            try {
                JSONObject dict = moduleContext.asJSONObject();
                fView.addStyle(dict, moduleContext);
                success(moduleContext);
            } catch (JSONException e) {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
    }

    public void jsmethod_updateStyles(UZModuleContext moduleContext) {
        if (fView != null) {
            try {
                JSONObject dict = moduleContext.asJSONObject();
                // Only the "styles" array of the arguments reaches the view.
                JSONArray styles = dict.optJSONArray("styles");
                fView.updateStyles(styles, moduleContext);
                success(moduleContext);
            } catch (JSONException e) {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
    }

    public void jsmethod_updateUserInfo(UZModuleContext moduleContext) {
        if (fView != null) {
            JSONObject dict = moduleContext.asJSONObject();
            if (dict != null) {
                // A missing "userInfo" key yields null, which is still passed on and still
                // reported as success.
                JSONObject userInfo = dict.optJSONObject("userInfo");
                fView.updateUserInfo(userInfo);
                success(moduleContext);
            } else {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
    }

    /**
     * The "isLive" flag decides how ModuleUtil.getdbList builds the entries. An empty result is
     * reported as failure and leaves the list untouched. addDataBefore follows the same rules but
     * prepends instead.
     */
    public void jsmethod_addDataAfter(UZModuleContext moduleContext) {
        if (fView != null) {
            boolean isLive = moduleContext.optBoolean("isLive", false);
            List<VideoInfoModel> result = ModuleUtil.getdbList(moduleContext, isLive);
            if (result.size() > 0) {
                fView.addDataAfter(result);
                success(moduleContext);
            } else {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
    }

    public void jsmethod_addDataBefore(UZModuleContext moduleContext) {
        if (fView != null) {
            boolean isLive = moduleContext.optBoolean("isLive", false);
            List<VideoInfoModel> result = ModuleUtil.getdbList(moduleContext, isLive);
            if (result.size() > 0) {
                fView.addDataBefore(result);
                success(moduleContext);
            } else {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
    }

    /**
     * Vip view calls act only on dView and never reply.
     */
    public void jsmethod_showVipView(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.addVipView();
        }
    }

    public void jsmethod_hideVipView(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.removeVipView();
        }
    }

    public void jsmethod_stopFresh(UZModuleContext moduleContext) {
        if (fView != null) {
            fView.stopFresh();
        }
    }

    /**
     * Clears both the Exo media source cache and the proxy video cache. This does not depend on
     * any view existing, and it always replies with code 0 and a fixed text.
     */
    public void jsmethod_clearCache(UZModuleContext moduleContext) {
        ExoMediaSourceHelper.getInstance(context()).clearCache();
        ProxyVideoCacheManager.clearAllCache(context());
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", 0);
            ret.put("text", "清除缓存完成!");
            moduleContext.success(ret, true);
        } catch (JSONException e) {
        }
    }

    /**
     * Playback commands from here on go to both views when both exist, dView first and then fView.
     */
    public void jsmethod_next(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.next();
        }
        if (fView != null) {
            fView.next();
        }
    }

    public void jsmethod_prev(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.prev();
        }
        if (fView != null) {
            fView.prev();
        }
    }

    public void jsmethod_playIndex(UZModuleContext moduleContext) {
        int index = moduleContext.optInt("index", 0);
        if (dView != null) {
            dView.playIndex(index);
        }
        if (fView != null) {
            fView.playIndex(index);
        }
    }

    public void jsmethod_start(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.start();
        }
        if (fView != null) {
            fView.start();
        }
    }

    public void jsmethod_pause(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.pause();
        }
        if (fView != null) {
            fView.pause();
        }
    }

    /**
     * The fixed view's replay takes a true argument, while the FullPlayView variant takes none.
     */
    public void jsmethod_replay(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.replay(true);
        }
        if (fView != null) {
            fView.replay();
        }
    }

    /**
     * Makes both views visible, but only dView resumes playback. fView is paused as it is shown.
     */
    public void jsmethod_showPlay(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.start();
            dView.setVisibility(View.VISIBLE);
        }
        if (fView != null) {
            fView.pause();
            fView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses before hiding, so a hidden view does not keep playing.
     */
    public void jsmethod_hidePlay(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.pause();
            dView.setVisibility(View.GONE);
        }
        if (fView != null) {
            fView.pause();
            fView.setVisibility(View.GONE);
        }
    }

    /**
     * Query calls reply once per existing view. With both views present the caller gets two
     * replies, dView's first, and with neither it gets no reply at all.
     */
    public void jsmethod_duration(UZModuleContext moduleContext) {
        if (dView != null) {
            long duration = dView.getDuration();
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("duration", duration);
                moduleContext.success(ret, true);
            } catch (JSONException e) {
            }
        }
        if (fView != null) {
            long duration = fView.getDuration();
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("duration", duration);
                moduleContext.success(ret, true);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Each view's current frame is encoded to a base64 string by ModuleUtil.base64String. If
     * encoding or building the JSON throws, that view's reply is skipped.
     */
    public void jsmethod_screenShot(UZModuleContext moduleContext) {
        if (dView != null) {
            Bitmap bitmap = dView.doScreenShot();
            try {
                String base64 = ModuleUtil.base64String(bitmap);
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("base64", base64);
                moduleContext.success(ret, true);
            } catch (JSONException | IOException e) {
            }
        }
        if (fView != null) {
            Bitmap bitmap = fView.doScreenShot();
            try {
                String base64 = ModuleUtil.base64String(bitmap);
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("base64", base64);
                moduleContext.success(ret, true);
            } catch (JSONException | IOException e) {
            }
        }
    }

    public void jsmethod_position(UZModuleContext moduleContext) {
        if (dView != null) {
            long position = dView.getCurrentPosition();
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("position", position);
                moduleContext.success(ret, true);
            } catch (JSONException e) {
            }
        }
        if (fView != null) {
            long position = fView.getCurrentPosition();
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("position", position);
                moduleContext.success(ret, true);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * "position" defaults to 0, so a seek with no argument goes to the start.
     */
    public void jsmethod_seekTo(UZModuleContext moduleContext) {
        if (dView != null) {
            long position = moduleContext.optLong("position", 0);
            dView.seekTo(position);
        }
        if (fView != null) {
            long position = moduleContext.optLong("position", 0);
            fView.seekTo(position);
        }
    }

    /**
     * dView is released, detached and nulled, while fView is only stopped and detached, and its
     * field stays set.
     */
    public void jsmethod_remove(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.release();
            removeViewFromCurWindow(dView);
            dView = null;
        }
        if (fView != null) {
            fView.stop();
            removeViewFromCurWindow(fView);
        }
    }

    /**
     * The two views report full-screen state through differently named methods, isFullScreen and
     * isFull, under the same "isFull" key.
     */
    public void jsmethod_isFull(UZModuleContext moduleContext) {
        if (dView != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("isFull", dView.isFullScreen());
                moduleContext.success(ret, true);
            } catch (JSONException e) {

            }
        }
        if (fView != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("isFull", fView.isFull());
                moduleContext.success(ret, true);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * The volume is read as a whole number and given to dView as the same float for both channels,
     * while fView receives the long unchanged.
     */
    public void jsmethod_setVolume(UZModuleContext moduleContext) {
        long volume = moduleContext.optLong("volume", 0);
        if (dView != null) {
            float vol = volume;
            dView.setVolume(vol, vol);
        }
        if (fView != null) {
            fView.setVolume(volume);
        }
    }

    public void jsmethod_setMuted(UZModuleContext moduleContext) {
        boolean mute = moduleContext.optBoolean("isMute", false);
        if (dView != null) {
            dView.setMute(mute);
        }
        if (fView != null) {
            fView.setMuted(mute);
        }
    }

    public void jsmethod_setSpeed(UZModuleContext moduleContext) {
        // The speed is read as a long with a default of 1 and passed to both views.
        long speed = moduleContext.optLong("speed", 1);
        if (dView != null) {
            dView.setSpeed(speed);
        }
        if (fView != null) {
            fView.setSpeed(speed);
        }
    }

    /**
     * The views use different method names for the same step: exitFullScreen on dView and
     * stopFullScreen on fView. enterFullScreen likewise maps to startFullScreen.
     */
    public void jsmethod_exitFullScreen(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.exitFullScreen();
        }
        if (fView != null) {
            fView.stopFullScreen();
        }
    }

    public void jsmethod_enterFullScreen(UZModuleContext moduleContext) {
        if (dView != null) {
            dView.enterFullScreen();
        }
        if (fView != null) {
            fView.startFullScreen();
        }
    }

    /**
     * Only the fixed view has a lock state. A call without one gets code 1.
     */
    public void jsmethod_isLock(UZModuleContext moduleContext) {
        if (dView != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("isLock", dView.isLock());
                moduleContext.success(ret, true);
            } catch (JSONException e) {
                fail(moduleContext);
            }
        } else {
            fail(moduleContext);
        }
    }

    /**
     * Only dView takes danmaku. "isSelf" defaults to false and "text" to an empty string.
     */
    public void jsmethod_addDanmaku(UZModuleContext moduleContext) {
        if (dView != null) {
            boolean self = moduleContext.optBoolean("isSelf",false);
            String content = moduleContext.optString("text","");
            dView.addDanmaku(content,self);
        }else{
            fail(moduleContext);
        }
    }

    /**
     * Called by the host when the module is torn down. dView is cleaned and nulled without being
     * detached here, and fView is stopped, detached and nulled, so later calls find neither view.
     */
    @Override
    public void onClean() {
        if (dView != null) {
            dView.clean();
            dView = null;
        }
        if (fView != null) {
            fView.stop();
            removeViewFromCurWindow(fView);
            fView = null;
        }
    }

    /**
     * Standard reply with code 0 and a fixed text. It is sent through the success callback with
     * true as the second argument.
     */
    private void success(UZModuleContext moduleContext) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", 0);
            ret.put("text", "成功");
            moduleContext.success(ret, true);
        } catch (JSONException e) {
        }
    }

    /**
     * Failure is also delivered through the success callback; callers tell it apart only by code
     * 1.
     */
    private void fail(UZModuleContext moduleContext) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", 1);
            ret.put("text", "失败");
            moduleContext.success(ret, true);
        } catch (JSONException e) {
        }
    }
    /**
     * 获取当前播放的视频信息
     * @param moduleContext
     */
    public void jsmethod_getInfo(UZModuleContext moduleContext){
        // getVideoSize is called once per dimension. Index 0 is read as width and index 1 as
        // height.
        if (dView != null) {
            int w = dView.getVideoSize()[0];
            int h = dView.getVideoSize()[1];
            long duration = dView.getDuration();
            long position = dView.getCurrentPosition();
            // The current item's JSON is placed under "item" next to size, duration and position
            // in one reply. As with the other queries, each existing view sends its own reply.
            JSONObject itemData = dView.getCurrentItem();
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("w", w);
                ret.put("h", h);
                ret.put("duration", duration);
                ret.put("position", position);
                ret.put("item", itemData);
                moduleContext.success(ret, true);
            } catch (JSONException e) {

            }
        }
        if (fView != null) {
            int w = fView.getVideoSize()[0];
            int h = fView.getVideoSize()[1];
            long duration = fView.getDuration();
            long position = fView.getCurrentPosition();
            JSONObject itemData = fView.getCurrentItem();
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("w", w);
                ret.put("h", h);
                ret.put("duration", duration);
                ret.put("position", position);
                ret.put("item", itemData);
                moduleContext.success(ret, true);
            } catch (JSONException e) {

            }
        }
    }
    /**
     * 设置屏幕缩放模式
     * @param moduleContext
     */
    public void jsmethod_setScreenScaleType(UZModuleContext moduleContext){
        // fView receives the raw scaleType. dView gets a mapped value: 1 becomes 0, 2 becomes 5
        // and 3 stays 3. Any other value, including the default 0, leaves dView's scale unchanged.
        int type = moduleContext.optInt("scaleType",0);
        if (fView != null){
            fView.setScaleType(type);
        }
        if (dView != null){
            if (type == 1){
                dView.setScreenScaleType(0);
            }else if (type == 2){
                dView.setScreenScaleType(5);
            }else if (type == 3){
                dView.setScreenScaleType(3);
            }

        }
    }
}
