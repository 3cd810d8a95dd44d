/*
 * Exercises FullSlideView, the overlay that setHodeData fills from a VideoInfoModel's styles array
 * and userInfo. The tests cover control placement from dp x/y/w/h, the tags controls carry and the
 * events they send, refreshing from userInfo, and progress reporting. They also cover the live
 * chat, member strip, danmaku and gift controls. show must run first in each test: it replaces
 * activity, view and ctx and attaches the overlay. events keeps the listener's output in order,
 * and last reads the newest one.
 */
package com.dorrobex.module.tiny.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.module.tiny.bean.VideoInfoModel;
import com.dorrobex.module.tiny.view.FullBaseView;
import com.dorrobex.module.tiny.widget.ImageTextButton;
import com.dorrobex.module.tiny.widget.LikeButton;
import com.dorrobex.sdk.tinyplayer.R;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullSlideViewTest {
    private final List<JSONObject> events = new ArrayList<>();
    private Activity activity;
    private FullSlideView view;
    private UZModuleContext ctx;

    /** An overlay on an Activity, filled by setHodeData with a bean of these styles and userInfo. */
    private VideoInfoModel show(String styles, String userInfo) throws JSONException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new FullSlideView(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        // The test later expects this bean's "v1" as the vid in events.
        VideoInfoModel bean = new VideoInfoModel("T", "", "", false, 0, "0", "v1", "u1");
        bean.setUserInfo(new JSONObject(userInfo));
        bean.setmStyles(new JSONArray(styles));
        ctx = new UZModuleContext(new JSONObject(), activity, null);
        view.setHodeData(bean, new FullBaseView.OnActionListener() {
            @Override
            public void onClick(JSONObject ret) {
                events.add(ret);
            }
        }, ctx);
        // Runs any work that setHodeData posted to the main looper before the assertions read the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return bean;
    }

    private JSONObject last() {
        // Throws IndexOutOfBoundsException when no event has arrived.
        return events.get(events.size() - 1);
    }

    /**
     * org.json accepts the unquoted keys and single quotes. Each nested num block places a count
     * label under its button: 20+40 gives y 60 for like, and 90+40 gives y 130 for share.
     */
    private static final String LIKE = "{type:'like',hidden:false,code:5,x:10,y:20,w:40,h:40,num:{hidden:false,x:10,y:60,w:40,h:20}}";
    private static final String SHARE = "{type:'share',hidden:false,code:6,x:10,y:90,w:40,h:40,num:{hidden:false,x:10,y:130,w:40,h:20}}";

    @Test
    public void stylesPlaceAndTagControlsThatReportTaps() throws Exception {
        VideoInfoModel bean = show("[" + LIKE + "," + SHARE
                + ",{type:'component',hidden:false,code:7,x:100,y:200,w:60,h:30,data:{k:'v'}}]", "{shareNum:'9'}");
        // Controls are expected to be tagged with their code, and count labels with 1000000 plus
        // the code, e.g. share code 6 gives 1000006.
        View like = view.findViewWithTag(5);
        assertSame(view.findViewById(R.id.tv_like), like);
        assertEquals(View.VISIBLE, like.getVisibility());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) like.getLayoutParams();
        // Margins and width are pixels from UZUtility.dipToPix of the style values, so the test
        // holds on any density.
        assertEquals(UZUtility.dipToPix(10), lp.leftMargin);
        assertEquals(UZUtility.dipToPix(20), lp.topMargin);
        assertEquals(UZUtility.dipToPix(40), lp.width);
        assertSame(view.findViewById(R.id.tv_share), view.findViewWithTag(6));
        TextView shareNum = view.findViewWithTag(1000006);
        assertSame(view.findViewById(R.id.tv_share_num), shareNum);
        assertEquals(View.VISIBLE, shareNum.getVisibility());
        // The label text comes from userInfo's shareNum.
        assertEquals("9", shareNum.getText().toString());
        assertEquals(UZUtility.dipToPix(130), ((FrameLayout.LayoutParams) shareNum.getLayoutParams()).topMargin);

        // Each click on like is expected to flip isLike, true then false. The event carries the
        // bean's vid and the very userInfo object, as assertSame checks identity.
        like.performClick();
        assertEquals(5, last().getInt("code"));
        assertTrue(last().getBoolean("isLike"));
        assertEquals("v1", last().getString("vid"));
        assertSame(bean.getUserInfo(), last().get("userInfo"));
        like.performClick();
        assertFalse(last().getBoolean("isLike"));

        View component = view.findViewWithTag(7);
        // A "component" style is expected to become an ImageTextButton that echoes its data object
        // in the event.
        assertTrue(component instanceof ImageTextButton);
        assertEquals(View.VISIBLE, component.getVisibility());
        component.performClick();
        assertEquals(7, last().getInt("code"));
        assertEquals("v", last().getJSONObject("data").getString("k"));
    }

    @Test
    public void updateUserInfoFillsTheVisibleControls() throws Exception {
        VideoInfoModel bean = show("[" + LIKE + "," + SHARE + ",{type:'focus',hidden:false,code:8,x:30,y:0,w:20,h:20}]",
                "{isLike:true,likeNum:'12',shareNum:'3',isFocus:true}");
        LikeButton like = view.findViewById(R.id.tv_like);
        assertTrue(like.getIsLike());
        assertEquals("12", ((TextView) view.findViewById(R.id.tv_like_num)).getText().toString());
        assertEquals("3", ((TextView) view.findViewById(R.id.tv_share_num)).getText().toString());
        // With isFocus true the focus control is INVISIBLE; once userInfo is changed in place and
        // updateUserInfo re-reads it, the control is VISIBLE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tv_focus).getVisibility());

        bean.getUserInfo().put("isLike", false).put("likeNum", "13").put("isFocus", false);
        view.updateUserInfo(ctx);
        assertFalse(like.getIsLike());
        assertEquals("13", ((TextView) view.findViewById(R.id.tv_like_num)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_focus).getVisibility());
    }

    @Test
    public void progressReportsPercentAndOneCompletionPerSecond() throws Exception {
        show("[]", "{}");
        view.setProgress(200000, 50000);
        // Position 50000 of 200000 is 25 percent. The whole JSON string is compared, so the key
        // order code then progress matters as well.
        assertEquals("{\"code\":16,\"progress\":25}", last().toString());
        events.clear();
        // Two calls at the end within the same second are expected to yield one completion, code
        // 10.
        view.setProgress(1000, 1000);
        view.setProgress(1000, 1000);
        int completions = 0;
        for (JSONObject e : events) {
            completions += e.getInt("code") == 10 ? 1 : 0;
        }
        assertEquals(1, completions);
    }

    @Test
    public void liveChatMembersDanmakuAndGifts() throws Exception {
        show("[{type:'live_messages',hidden:false,code:21,x:0,y:300,w:240,h:160},"
                + "{type:'live_members',hidden:false,code:22,x:0,y:0,w:160,h:40},"
                + "{type:'live_danmaku',hidden:false,code:23,x:0,y:100,w:240,h:160},"
                + "{type:'live_gift',hidden:false,code:24,x:300,y:500,w:40,h:40,"
                + "gifts:[{giftId:'g1',giftName:'Rose',giftValue:2.5,giftImg:'',num:1}]}]",
                "{uid:'u1',userName:'Me',avatar:''}");
        // Adds one chat row; getView builds the row so its message text can be read.
        view.sendLiveMessage(new JSONObject("{userName:'a',userMsg:'hi'}"), ctx);
        ListView chat = view.findViewById(R.id.chat_list_view);
        assertEquals(1, chat.getAdapter().getCount());
        View row = chat.getAdapter().getView(0, null, chat);
        assertEquals("hi", ((TextView) row.findViewById(R.id.rtc_room_chat_msg_msg_tv)).getText().toString());

        view.sendLiveMembers(new JSONArray("[{uid:'m1',name:'A',avatar:''},{uid:'m2',name:'B',avatar:''}]"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup strip = view.findViewById(R.id.live_user_list);
        // Two members give two children in the strip.
        assertEquals(2, strip.getChildCount());
        View second = strip.getChildAt(1);
        // A tap at the horizontal centre of the second member, 5 px down, is expected to report
        // code 22 with that member's uid.
        float x = (second.getLeft() + second.getRight()) / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(22, last().getInt("code"));
        assertEquals("m2", last().getJSONObject("member").getString("uid"));
        strip.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The same child view is expected at index 1 after a relayout, so the strip does not
        // rebuild its children on layout.
        assertSame(second, strip.getChildAt(1));

        view.sendLiveDanmaku(new JSONObject("{uid:'d1',name:'D',content:'yo',avatar:''}"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup danmaku = view.findViewById(R.id.list_message);
        assertEquals(1, danmaku.getChildCount());
        // The new danmaku entry is expected to be visible at once, and a click on it reports code
        // 23 with its uid and content.
        assertEquals(View.VISIBLE, danmaku.getChildAt(0).getVisibility());
        danmaku.getChildAt(0).performClick();
        assertEquals(23, last().getInt("code"));
        assertEquals("d1", last().getString("uid"));
        assertEquals("yo", last().getString("content"));

        view.findViewById(R.id.gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gift button is expected to show a DialogFragment tagged "dialog" whose grid is
        // filled later, hence the poll of up to 200 rounds of 10 ms, about 2 seconds.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        GridView grid = dialog.getDialog().findViewById(R.id.gridView);
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Send reports action "gift" with the gift from the styles and the sender's name "Me" from
        // userInfo.
        dialog.getDialog().findViewById(R.id.send).performClick();
        assertEquals("gift", last().getString("action"));
        JSONObject gift = last().getJSONObject("gift");
        assertEquals("g1", gift.getString("giftId"));
        assertEquals("Rose", gift.getString("giftName"));
        assertEquals(2.5, gift.getDouble("giftValue"), 0);
        assertEquals(1, gift.getInt("num"));
        assertEquals("Me", gift.getString("name"));
        // The money button reports action "money" under the gift control's code 24.
        dialog.getDialog().findViewById(R.id.money).performClick();
        assertEquals("money", last().getString("action"));
        assertEquals(24, last().getInt("code"));

        // Two gifts with the same giftId and uid are expected to merge into one banner whose count
        // shows x5, that is 2 plus 3.
        view.sendLiveGift(new JSONObject("{giftId:'g1',uid:'s1',name:'S',giftName:'Rose',num:2}"), ctx);
        view.sendLiveGift(new JSONObject("{giftId:'g1',uid:'s1',name:'S',giftName:'Rose',num:3}"), ctx);
        ViewGroup banners = view.findViewById(R.id.ll_gift_parent);
        assertEquals(1, banners.getChildCount());
        assertEquals("x5", ((TextView) banners.getChildAt(0).findViewById(R.id.animation_num)).getText().toString());
    }
}
