/*
 * Opens a FullPlayView over three generated MP4 clips on a Robolectric Activity, drives it with
 * synthetic touch sequences and checks the JSON events its action listener receives, grouped by
 * their integer "code". open builds and attaches the view and must run before drag, page or any
 * assertion. settle and the looper idling advance both the player's reading off the main thread
 * and the posted main-thread work. events is shared by every helper and cleared by open, so each
 * assertion sees only what happened since the last open or clear.
 */
package com.dorrobex.module.tiny.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrobex.module.Mp4Fixture;
import com.dorrobex.module.support.fresh.adapter.SlideFullAdapter;
import com.dorrobex.sdk.tinyplayer.R;
import com.ox.player.exo.ExoMediaPlayerFactory;
import com.ox.player.exo.player.VideoViewConfig;
import com.ox.player.exo.player.VideoViewManager;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's gestures on the full-screen pager, through FullPlayView joined as jsmethod_dbPlay does. */
@RunWith(RobolectricTestRunner.class)
public class FullPlayViewGestureTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every JSONObject passed to the listener, in arrival order; all and last filter it by "code".
     */
    private final List<JSONObject> events = new ArrayList<>();
    private FullPlayView view;

    private void open(String options, int index, String components) throws Exception {
        // VideoViewManager.setConfig is static, so the Exo factory is set again on each open
        // rather than relying on a previous test.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(ExoMediaPlayerFactory.create()).build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONArray data = new JSONArray();
        for (int i = 0; i < 3; i++) {
            // Clip i gets 1000*(i+1) as its length argument, which matches the durations asserted
            // later: 2000 for index 1 and 3000 for index 2.
            String path = Mp4Fixture.writeMp4(tmp.newFile(), 1000 * (i + 1), 320, 240).getAbsolutePath();
            data.put(new JSONObject().put("url", path).put("vid", "v" + i).put("userInfo", new JSONObject()));
        }
        events.clear();
        view = new FullPlayView(activity);
        view.setOnActionListener(new FullBaseView.OnActionListener() {
            @Override
            public void onClick(JSONObject ret) {
                events.add(ret);
            }
        });
        // The options JSON (freshDown, freshUp, rightSlide in these tests) goes in through setData
        // before the view is attached and before initData.
        view.setData(new UZModuleContext(new JSONObject(options), activity, null), false);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(480, 800));
        JSONObject args = new JSONObject().put("data", data).put("index", index);
        // args.put adds "components" to args itself and returns it, so both branches pass the same
        // data and index.
        view.initData(new UZModuleContext(components == null ? args : args.put("components", new JSONArray(components)), activity, null));
        settle();
    }

    /** Lets the player read its media off the main thread and the looper run. */
    private void settle() throws InterruptedException {
        // Each round sleeps 10 ms of real time for the background reader, then advances the looper
        // 20 ms: 150 ms real and 300 ms of looper time in all.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Drags as a phone delivers it: the pager lays out between the moves. */
    private void drag(float x0, float y0, float x1, float y1) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Six moves 16 ms apart step linearly toward the end point; a drag from y 600 to 200
        // passes y 533.3, 466.7, 400, 333.3, 266.7 and 200.
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The lift comes at t+112, 16 ms after the last move at t+96, with the finger at the end
        // point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 112, MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
    }

    private List<JSONObject> all(int code) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events) {
            if (event.optInt("code") == code) {
                found.add(event);
            }
        }
        return found;
    }

    private JSONObject last(int code) {
        List<JSONObject> found = all(code);
        // Null when no event with that code arrived, which the assertNull checks rely on.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private SlideFullAdapter.ViewHolder page(int position) {
        ViewGroup pager = view.findViewById(R.id.vvp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every pager child's tag is expected to be a SlideFullAdapter.ViewHolder; the cast
            // throws otherwise, and null comes back when no child is bound to that position.
            SlideFullAdapter.ViewHolder holder = (SlideFullAdapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.mPosition == position) {
                return holder;
            }
        }
        return null;
    }

    @Test
    public void swipeUpPlaysTheNextPageAndReportsTheLast() throws Exception {
        open("{}", 0, null);
        // Code 5 on open carries the starting index.
        assertEquals(0, last(5).getInt("index"));
        drag(240, 600, 240, 200);
        assertEquals(1, last(5).getInt("index"));
        assertEquals("v1", last(5).getString("vid"));
        // The single video view is expected to move into the container of the page now shown.
        assertSame(page(1).mPlayerContainer, view.mVideoView.getParent());
        assertEquals(2000, view.getDuration());
        // Code 4 is expected only after the last page, index 2 of three, is reached.
        assertNull(last(4));
        drag(240, 600, 240, 200);
        assertEquals(2, last(5).getInt("index"));
        assertNotNull(last(4));
        assertEquals(3000, view.getDuration());
        // After clearing, one pause and one start with 500 ms of looper time are expected to give
        // exactly one event each of codes 7, 6 and 16, and code 6 names the current clip.
        events.clear();
        view.pause();
        view.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, all(7).size());
        assertEquals(1, all(6).size());
        assertEquals("v2", last(6).getString("vid"));
        assertEquals(1, all(16).size());
    }

    @Test
    public void pullsRefreshOnlyFromTheEnabledEdges() throws Exception {
        open("{\"freshDown\":true}", 0, null);
        // On the first page with freshDown, a downward drag from y 200 to 600 is expected to
        // report code 14 and show the spinner.
        drag(240, 200, 240, 600);
        assertNotNull(last(14));
        // The spinner is taken as the first child of the refresh layout.
        View spinner = ((ViewGroup) view.findViewById(R.id.layout_swipe_refresh)).getChildAt(0);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        view.stopFresh();
        assertNotEquals(View.VISIBLE, spinner.getVisibility());

        // Reopens at the last index with only freshUp, so an upward drag is expected to report
        // code 15.
        open("{\"freshUp\":true}", 2, null);
        assertEquals(2, last(5).getInt("index"));
        drag(240, 600, 240, 200);
        assertNotNull(last(15));

        // With no options, the same downward drag reports neither refresh code.
        open("{}", 0, null);
        drag(240, 200, 240, 600);
        assertNull(last(14));
        assertNull(last(15));
    }

    @Test
    public void rightSlideFollowsTheFingerAndLeavesPastAThird() throws Exception {
        open("{\"rightSlide\":true}", 0, null);
        // A 100 px drag to the right is expected to report code 12 with state 0 and then 1, send
        // no code 1, and leave the translation at 0. The 300 px drag below goes past a third of
        // the 480 width (160) and sends code 1.
        drag(40, 400, 140, 400);
        assertEquals(0, all(12).get(0).getInt("state"));
        assertEquals(1, last(12).getInt("state"));
        assertNull(last(1));
        assertEquals(0f, view.getTranslationX(), 0f);
        drag(40, 400, 340, 400);
        assertNotNull(last(1));
    }

    @Test
    public void redPacketReportsEachRoundAndItsTap() throws Exception {
        // One hongbao component with "time" 1, "finishCode" 30 for the end of a round and "code"
        // 31 for a tap.
        open("{}", 0, "[{\"type\":\"hongbao\",\"hidden\":false,\"x\":100,\"y\":100,\"w\":80,\"h\":80,"
                + "\"time\":1,\"finishCode\":30,\"code\":31}]");
        view.hongbaoAction(0);
        // The round's report is expected after 900 ms of looper time but before 1200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(last(30));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(last(30));
        View packet = view.findViewById(R.id.vv_hongbao);
        // Taps at the centre of the packet, from its bounds within its parent.
        float x = packet.getLeft() + packet.getWidth() / 2f;
        float y = packet.getTop() + packet.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v0", last(31).getString("vid"));
    }
}
