/*
 * Drives YJOxePlayerModule as the engine would: call() invokes jsmethod_<name> by reflection with
 * a UZModuleContext and then advances the main looper. setUp opens an activity, registers the
 * event listener and writes three MP4 fixtures of different duration and size into data. Callbacks
 * with del true go to replies, which are cleared on each call, and all others go to events, which
 * build up across a test. Each test picks an item by its duration and reaches views through find,
 * which only matches shown views.
 */
package com.dorrobex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrobex.module.tiny.util.ProxyVideoCacheManager;
import com.dorrobex.module.tiny.view.FixdPlayView;
import com.dorrobex.module.tiny.view.FullPlayView;
import com.dorrobex.module.tiny.widget.LikeButton;
import com.dorrobex.sdk.tinyplayer.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.ox.player.exo.player.VideoView;
import com.ox.player.exo.player.VideoViewManager;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** One test per job: the module driven as the engine drives it, on MP4 items the test writes. */
@RunWith(RobolectricTestRunner.class)
public class YJOxePlayerModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;
    private ViewGroup content;
    private YJOxePlayerModule module;
    private final List<JSONObject> events = new ArrayList<>();
    private final List<JSONObject> replies = new ArrayList<>();
    private final JSONArray data = new JSONArray();
    private final File[] videos = new File[3];

    @Before
    public void setUp() throws Exception {
        // Frame callbacks then wait for the looper clock, which run() advances, so animations and
        // timers move only in step with the test.
        ShadowChoreographer.setPaused(true);
        // Lets playback start on its own; the fixed-view test turns this off to see an idle view.
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        module = new YJOxePlayerModule(new UZWebView(activity));
        // Registered first so that later events, sent with del false, are collected into events.
        call("addEventListener", "{}");
        // Each row is {durationMs, width, height}. Later checks tell the items apart by duration:
        // 3000, 4000 or 5000.
        int[][] media = {{3000, 320, 180}, {4000, 640, 360}, {5000, 180, 320}};
        for (int i = 0; i < 3; i++) {
            videos[i] = Mp4Fixture.writeMp4(tmp.newFile(), media[i][0], media[i][1], media[i][2]);
            data.put(item("v" + i, videos[i]));
        }
    }

    /**
     * uid and title are derived from vid, and url is the absolute path of the written fixture.
     */
    private JSONObject item(String vid, File video) throws Exception {
        return new JSONObject().put("vid", vid).put("uid", "u" + vid).put("title", "t" + vid)
                .put("url", video.getAbsolutePath()).put("userInfo", new JSONObject());
    }

    /** Calls jsmethod_name with these arguments and lets the player run; gives the replies. */
    private List<JSONObject> call(String name, Object args) throws Exception {
        replies.clear();
        // args goes through toString, so both JSON strings and JSONObject arguments are accepted.
        UZModuleContext ctx = new UZModuleContext(new JSONObject(args.toString()), activity, new UZModuleContext.Callback() {
            @Override
            public void onResult(JSONObject ret, boolean del) {
                (del ? replies : events).add(ret);
            }
        });
        // An unknown name throws NoSuchMethodException and fails the test.
        YJOxePlayerModule.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, ctx);
        run(100);
        // Returns a copy so that the next call's clear does not empty a list the test still holds.
        return new ArrayList<>(replies);
    }

    private List<Integer> codes(List<JSONObject> list) {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject ret : list) {
            // optInt turns a reply without "code" into 0.
            codes.add(ret.optInt("code"));
        }
        return codes;
    }

    private void run(long ms) throws InterruptedException {
        // Each step sleeps 15 ms of real time, letting other threads run, and then moves the
        // looper clock 20 ms. run(100) is 5 steps, and a length that is not a multiple of 20
        // rounds up, so run(30) moves 40 ms.
        for (long done = 0; done < ms; done += 20) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private JSONObject last(int code) {
        // Searches from the end, so it returns the newest event with that code, or null if there
        // is none.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).optInt("code") == code) {
                return events.get(i);
            }
        }
        return null;
    }

    private int count(int code) {
        int count = 0;
        for (JSONObject event : events) {
            count += event.optInt("code") == code ? 1 : 0;
        }
        return count;
    }

    /**
     * In dp. assertPlace expects each value converted to pixels with dipToPix.
     */
    private static final String RECT = "{\"x\":10,\"y\":20,\"w\":200,\"h\":200}";

    private FixdPlayView fixd(String method, int index) throws Exception {
        call(method, new JSONObject().put("data", data).put("index", index).put("rect", new JSONObject(RECT)));
        // The play methods add their view as the last child of the content frame.
        return (FixdPlayView) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * The pager is opened with only a rect, and its list comes from a separate initData call.
     */
    private FullPlayView pager(String method, int index) throws Exception {
        call(method, new JSONObject().put("rect", new JSONObject(RECT)));
        FullPlayView view = (FullPlayView) content.getChildAt(content.getChildCount() - 1);
        call("initData", new JSONObject().put("data", data).put("index", index));
        return view;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(View root, Class<T> type, int id) {
        // Depth-first, first match wins. id 0 matches any id, and isShown skips gone or invisible
        // views and anything off a shown ancestor.
        if (type.isInstance(root) && (id == 0 || root.getId() == id) && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private VideoView<?> playerOf(FullPlayView pager) {
        return find(pager, VideoView.class, 0);
    }

    private void tap(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Down and up 40 ms apart at (20, 20) in the view's own coordinates. run(400) then lets
        // any handlers posted after the up event run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 20, 0));
        run(400);
    }

    private void assertPlace(View view) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(UZUtility.dipToPix(10), lp.leftMargin);
        assertEquals(UZUtility.dipToPix(20), lp.topMargin);
        // Only left, top and width are checked; height is left free.
        assertEquals(UZUtility.dipToPix(200), lp.width);
    }

    @Test
    public void dbPlayAndInitDataPlayTheIndexedPageAndATapPausesIt() throws Exception {
        FullPlayView pager = pager("dbPlay", 1);
        assertPlace(pager);
        // Event 5 carries the index and event 6 the vid, and 5 must come first.
        assertEquals(1, last(5).getInt("index"));
        assertEquals("v1", last(6).getString("vid"));
        assertTrue(events.indexOf(last(5)) < events.indexOf(last(6)));
        assertTrue(playerOf(pager).isPlaying());
        // Tapping the iv_love area emits event 2 and pauses dbPlay, where zbPlay below keeps
        // playing.
        tap(find(pager, View.class, R.id.iv_love));
        assertNotNull(last(2));
        assertFalse(playerOf(pager).isPlaying());
    }

    @Test
    public void zbPlayLiveTapDoesNotPause() throws Exception {
        FullPlayView pager = pager("zbPlay", 0);
        tap(find(pager, View.class, R.id.iv_love));
        assertNotNull(last(2));
        assertTrue(playerOf(pager).isPlaying());
    }

    @Test
    public void fixdPlayPlaysTheIndexAndMovesOnUnlessLive() throws Exception {
        VideoViewManager.instance().setPlayOnMobileNetwork(false);
        FixdPlayView view = fixd("fixdPlay", 1);
        assertPlace(view);
        // Playback on mobile is off, so the view waits until status_btn is clicked.
        assertFalse(view.isPlaying());
        find(view, View.class, R.id.back).performClick();
        assertNotNull(last(0));
        find(view, View.class, R.id.status_btn).performClick();
        run(100);
        assertTrue(view.isPlaying());
        assertEquals("v1", view.getCurrentItem().getString("vid"));
        // v1 lasts 4000 ms, so 4100 ms later the view has moved on to index 2.
        run(4100);
        assertEquals(2, view.getCurrentItem().getInt("currentIndex"));

        // The fixz view plays v0 (3000 ms) but stays at index 0 and stops after 3200 ms.
        FixdPlayView live = fixd("fixzPlay", 0);
        run(3200);
        assertEquals(0, live.getCurrentItem().getInt("currentIndex"));
        assertFalse(live.isPlaying());
    }

    @Test
    public void nextPrevAndPlayIndexStayWithinTheList() throws Exception {
        FixdPlayView view = fixd("fixdPlay", 0);
        FullPlayView pager = pager("dbPlay", 0);
        long[] durations = {3000, 4000, 5000};
        String[] steps = {"next", "next", "next", "prev", "playIndex", "playIndex"};
        String[] args = {"{}", "{}", "{}", "{}", "{\"index\":0}", "{\"index\":7}"};
        // Traced from index 0: next gives 1, next gives 2, next at the end stays at 2, prev gives
        // 1, playIndex 0 gives 0, and the out-of-range playIndex 7 leaves 0.
        int[] expected = {1, 2, 2, 1, 0, 0};
        for (int i = 0; i < steps.length; i++) {
            call(steps[i], args[i]);
            // The duration identifies the loaded item, and both views must follow each step.
            assertEquals(steps[i], durations[expected[i]], view.getDuration());
            assertEquals(steps[i], durations[expected[i]], pager.getDuration());
        }
    }

    @Test
    public void startPauseReplayShowAndHide() throws Exception {
        FixdPlayView view = fixd("fixdPlay", 0);
        VideoView<?> player = playerOf(pager("dbPlay", 0));
        call("pause", "{}");
        assertFalse(view.isPlaying() || player.isPlaying());
        call("start", "{}");
        assertTrue(view.isPlaying() && player.isPlaying());
        run(1000);
        call("replay", "{}");
        // After run(1000) the position is past 1000, so a value under 300 shows that replay
        // restarted from the start.
        assertTrue(view.getCurrentPosition() < 300 && player.getCurrentPosition() < 300);
        call("hidePlay", "{}");
        assertFalse(view.isPlaying() || player.isPlaying());
        assertEquals(View.GONE, view.getVisibility());
        call("showPlay", "{}");
        assertEquals(View.VISIBLE, view.getVisibility());
        // showPlay resumes only the fixed view; the pager's player stays paused.
        assertTrue(view.isPlaying());
        assertFalse(player.isPlaying());
    }

    @Test
    public void durationPositionSeekShotAndInfoOfThePagerAlone() throws Exception {
        pager("dbPlay", 0);
        assertEquals(3000, call("duration", "{}").get(0).getLong("duration"));
        call("seekTo", "{\"position\":1200}");
        long position = call("position", "{}").get(0).getLong("position");
        // Each call runs the looper for 100 ms, so the position read after the seek is allowed up
        // to 1400.
        assertTrue(position >= 1200 && position < 1400);
        byte[] png = Base64.decode(call("screenShot", "{}").get(0).getString("base64"), Base64.DEFAULT);
        Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The screenshot is the 320x180 fixture's size, not the view's.
        assertEquals(320, shot.getWidth());
        assertEquals(180, shot.getHeight());
        JSONObject info = call("getInfo", "{}").get(0);
        assertEquals(320, info.getInt("w"));
        assertEquals(180, info.getInt("h"));
        assertEquals(3000, info.getLong("duration"));
        assertEquals("v0", info.getJSONObject("item").getString("vid"));
        // With no fixed view open, isLock replies with code 1.
        assertEquals(Arrays.asList(1), codes(call("isLock", "{}")));
    }

    @Test
    public void fullScreenAndLock() throws Exception {
        FixdPlayView view = fixd("fixdPlay", 0);
        assertFalse(call("isFull", "{}").get(0).getBoolean("isFull"));
        call("enterFullScreen", "{}");
        assertTrue(call("isFull", "{}").get(0).getBoolean("isFull"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(call("isLock", "{}").get(0).getBoolean("isLock"));
        find(view, View.class, R.id.lock).performClick();
        assertTrue(call("isLock", "{}").get(0).getBoolean("isLock"));
        call("exitFullScreen", "{}");
        assertFalse(call("isFull", "{}").get(0).getBoolean("isFull"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The lock button is only shown in full screen.
        assertNull(find(view, View.class, R.id.lock));
    }

    @Test
    public void volumeMuteSpeedAndScaleType() throws Exception {
        FixdPlayView view = fixd("fixdPlay", 0);
        // These two setters send no reply.
        assertTrue(call("setVolume", "{\"volume\":1}").isEmpty());
        assertTrue(call("setMuted", "{\"isMute\":true}").isEmpty());
        call("setSpeed", "{\"speed\":2}");
        long before = view.getCurrentPosition();
        run(500);
        // At speed 2, 500 ms of looper time should move the position about 1000 ms, within 60.
        assertEquals(1000, view.getCurrentPosition() - before, 60);
        View picture = view.getChildAt(0);
        call("setScreenScaleType", "{\"scaleType\":3}");
        assertEquals(view.getHeight(), picture.getHeight());
        call("setScreenScaleType", "{\"scaleType\":1}");
        // Scale type 1 keeps the 320:180 aspect, so a 400 px wide view gives a 225 px high
        // picture, within 1 for rounding.
        assertEquals(view.getWidth() * 180 / 320, picture.getHeight(), 1);
    }

    @Test
    public void danmakuAndVipView() throws Exception {
        // Before any view exists, addDanmaku replies with code 1.
        assertEquals(Arrays.asList(1), codes(call("addDanmaku", "{\"text\":\"hello\"}")));
        FixdPlayView view = fixd("fixdPlay", 0);
        call("addDanmaku", "{\"text\":\"hello\",\"isSelf\":true}");
        TextView line = find(view, TextView.class, 0);
        assertEquals("hello", line.getText().toString());
        assertNotNull(line.getBackground());
        run(5200);
        // After 5200 ms the danmaku line has been detached.
        assertNull(line.getParent());
        call("showVipView", "{}");
        assertNotNull(find(view, View.class, R.id.vip));
        // Showing the VIP view also pauses playback.
        assertFalse(view.isPlaying());
        call("hideVipView", "{}");
        assertNull(find(view, View.class, R.id.vip));
    }

    @Test
    public void updateAtIndexUpdateAllAndUpdateIndexUrl() throws Exception {
        FixdPlayView view = fixd("fixdPlay", 0);
        call("updateAtIndex", new JSONObject().put("index", 0).put("data", item("n0", videos[2])));
        assertEquals("n0", view.getCurrentItem().getString("vid"));
        // Item 0 now points at videos[2], so its duration is 5000.
        assertEquals(5000, view.getDuration());
        call("updateAll", new JSONObject().put("data", new JSONArray().put(item("a0", videos[1]))));
        assertEquals("a0", view.getCurrentItem().getString("vid"));
        assertEquals(4000, view.getDuration());
        FullPlayView pager = pager("dbPlay", 0);
        call("updateIndexUrl", new JSONObject().put("index", 1).put("url", videos[2].getAbsolutePath()));
        call("next", "{}");
        // Index 1 was rewritten to videos[2], so next loads 5000 rather than 4000.
        assertEquals(5000, pager.getDuration());
    }

    @Test
    public void addDataAfterAndBefore() throws Exception {
        // Without a pager, addDataAfter replies with code 1.
        assertEquals(Arrays.asList(1), codes(call("addDataAfter", new JSONObject().put("data", data))));
        FullPlayView pager = pager("dbPlay", 0);
        JSONArray more = new JSONArray().put(item("x3", videos[1]));
        assertEquals(Arrays.asList(0), codes(call("addDataAfter", new JSONObject().put("data", more))));
        // The appended item lands at index 3, after the three from setUp.
        call("playIndex", "{\"index\":3}");
        assertEquals("x3", last(5).getString("vid"));
        assertEquals(4000, pager.getDuration());
        JSONArray fresh = new JSONArray().put(item("y0", videos[2]));
        assertEquals(Arrays.asList(0), codes(call("addDataBefore", new JSONObject().put("data", fresh))));
        call("playIndex", "{\"index\":0}");
        assertEquals("y0", last(5).getString("vid"));
        // An empty data array replies with code 1 even with a pager open.
        assertEquals(Arrays.asList(1), codes(call("addDataAfter", "{\"data\":[]}")));
    }

    @Test
    public void addAndUpdateComponent() throws Exception {
        String show = "{\"type\":\"component\",\"code\":1001,\"hidden\":false,\"w\":40,\"h\":40,\"data\":{\"k\":1}}";
        // Without a fixed view, both replies carry code 1; once the view is open below, they
        // become 0 and 1.
        assertEquals(Arrays.asList(1, 1), codes(call("addComponent", show)));
        assertEquals(Arrays.asList(1, 1), codes(call("updateComponent", show)));
        FixdPlayView view = fixd("fixdPlay", 0);
        assertEquals(Arrays.asList(0, 1), codes(call("addComponent", show)));
        view.findViewWithTag(1001).performClick();
        // Clicking the component's tagged view emits an event under its own code, with the given
        // data and the current vid.
        assertEquals(1, last(1001).getJSONObject("data").getInt("k"));
        assertEquals("v0", last(1001).getString("vid"));
        String hide = "{\"type\":\"component\",\"code\":1001,\"hidden\":true}";
        assertEquals(Arrays.asList(0, 1), codes(call("updateComponent", hide)));
        assertNull(view.findViewWithTag(1001));
    }

    @Test
    public void addStyleUpdateStylesAndUserInfo() throws Exception {
        String like = "{\"type\":\"like\",\"code\":201,\"hidden\":false,\"num\":{\"hidden\":false}}";
        assertEquals(Arrays.asList(1), codes(call("addStyle", like)));
        FullPlayView pager = pager("dbPlay", 0);
        assertEquals(Arrays.asList(0), codes(call("addStyle", like)));
        assertTrue(pager.findViewWithTag(201).isShown());
        // Adding the same style again emits an event with code -1.
        call("addStyle", like);
        assertNotNull(last(-1));
        String share = "{\"type\":\"share\",\"code\":202,\"hidden\":false,\"num\":{\"hidden\":false}}";
        assertEquals(Arrays.asList(0), codes(call("updateStyles", "{\"styles\":[" + share + "]}")));
        assertTrue(pager.findViewWithTag(202).isShown());
        // Flags and counts arrive as strings; "true" must still set isLike.
        JSONObject userInfo = new JSONObject("{\"isLike\":\"true\",\"likeNum\":\"3\",\"shareNum\":\"7\"}");
        assertEquals(Arrays.asList(0), codes(call("updateUserInfo", new JSONObject().put("userInfo", userInfo))));
        assertTrue(((LikeButton) pager.findViewWithTag(201)).getIsLike());
        assertEquals("3", find(pager, TextView.class, R.id.tv_like_num).getText().toString());
        assertEquals("7", find(pager, TextView.class, R.id.tv_share_num).getText().toString());
        call("addStyle", "{\"type\":\"musicName\",\"code\":203,\"w\":100}");
        // A musicName style with no colour must give fully opaque text.
        assertEquals(0xFF, Color.alpha(find(pager, TextView.class, R.id.tv_music_name).getCurrentTextColor()));
    }

    @Test
    public void pagerTakesAShortColourAndAVideoOfUnknownSize() throws Exception {
        // The colour string has only two hex digits.
        call("dbPlay", new JSONObject().put("rect", new JSONObject(RECT)).put("backgroundColor", "#12"));
        FullPlayView pager = (FullPlayView) content.getChildAt(content.getChildCount() - 1);
        // Width and height 0 give a video of unknown size that must still play.
        File sizeless = Mp4Fixture.writeMp4(tmp.newFile(), 3000, 0, 0);
        call("initData", new JSONObject().put("data", new JSONArray().put(item("z0", sizeless))));
        assertEquals("z0", last(6).getString("vid"));
        assertTrue(playerOf(pager).isPlaying());
    }

    @Test
    public void liveMessagesDanmakuGiftsAndMembers() throws Exception {
        FullPlayView pager = pager("zbPlay", 0);
        String[] types = {"live_messages", "live_danmaku", "live_gift", "live_members"};
        for (int i = 0; i < types.length; i++) {
            // Style codes 301 to 304 go with the four live types in order.
            call("addStyle", "{\"type\":\"" + types[i] + "\",\"code\":" + (301 + i) + ",\"hidden\":false,\"w\":200,\"h\":100}");
        }
        call("sendLiveMessage", "{\"userName\":\"ann\",\"userMsg\":\"hi\"}");
        assertEquals(1, find(pager, AdapterView.class, R.id.chat_list_view).getAdapter().getCount());
        call("sendLiveDanmaku", "{\"name\":\"bob\",\"content\":\"yo\"}");
        assertEquals(1, find(pager, ViewGroup.class, R.id.list_message).getChildCount());
        call("sendLiveGift", "{\"giftId\":\"g1\",\"giftName\":\"rose\",\"uid\":\"u1\",\"name\":\"cy\",\"num\":2}");
        assertEquals(1, find(pager, ViewGroup.class, R.id.ll_gift_parent).getChildCount());
        System.setProperty(UZModuleContext.WIDGET_PROPERTY, tmp.getRoot().getPath());
        Files.write(tmp.newFile("gift.svga").toPath(), new byte[] {1, 2, 3});
        call("sendLiveGift", "{\"giftId\":\"g2\",\"uid\":\"u2\",\"num\":1,\"giftSvga\":\"widget://gift.svga\"}");
        System.clearProperty(UZModuleContext.WIDGET_PROPERTY);
        // mVideoItem is private, so reflection checks that an item was loaded into the gift view.
        Field videoItem = SVGAImageView.class.getDeclaredField("mVideoItem");
        videoItem.setAccessible(true);
        assertNotNull(videoItem.get(find(pager, SVGAImageView.class, R.id.gift_type)));
        call("sendLiveMembers", "{\"members\":[{\"name\":\"dee\",\"uid\":\"9\"},{\"name\":\"eve\",\"uid\":\"8\"}]}");
        assertEquals(2, find(pager, AdapterView.class, R.id.live_user_list).getAdapter().getCount());
    }

    @Test
    public void hongbaoActionAndProgress() throws Exception {
        FullPlayView pager = pager("dbPlay", 0);
        // time 1 with finishCode 40: after action 0, run(1100) must deliver event 40.
        call("addComponent", "{\"type\":\"hongbao\",\"hidden\":false,\"w\":60,\"h\":60,\"time\":1,\"finishCode\":40,\"code\":41}");
        View packet = pager.findViewById(R.id.vv_hongbao);
        assertEquals(View.VISIBLE, packet.getVisibility());
        call("hongbaoAction", "{\"action\":0}");
        run(1100);
        assertNotNull(last(40));
        call("hongbaoAction", "{\"action\":1}");
        // After action 1, no further event 40 may arrive in 1500 ms.
        int rounds = count(40);
        run(1500);
        assertEquals(rounds, count(40));
        call("hongbaoAction", "{\"action\":3}");
        // Action 3 hides the packet view as INVISIBLE and action 2 shows it again.
        assertEquals(View.INVISIBLE, packet.getVisibility());
        call("setHBProgress", "{\"progress\":50}");
        call("hongbaoAction", "{\"action\":2}");
        assertEquals(View.VISIBLE, packet.getVisibility());
    }

    @Test
    public void clearCacheRemoveAndClean() throws Exception {
        // One file in the proxy cache directory and one under cacheDir/exo-cache; clearCache must
        // remove both and reply 0.
        File proxy = new File(ProxyVideoCacheManager.getCacheDir(activity), "a.mp4");
        File exo = new File(activity.getCacheDir(), "exo-cache/b.mp4");
        exo.getParentFile().mkdirs();
        assertTrue(proxy.createNewFile() && exo.createNewFile());
        assertEquals(Arrays.asList(0), codes(call("clearCache", "{}")));
        assertFalse(proxy.exists() || exo.exists());
        fixd("fixdPlay", 0);
        pager("dbPlay", 0);
        call("remove", "{}");
        assertEquals(0, content.getChildCount());
        // With no views left, duration still sends one reply; after onClean it sends none.
        assertEquals(1, call("duration", "{}").size());
        module.onClean();
        assertTrue(call("duration", "{}").isEmpty());
    }
}
