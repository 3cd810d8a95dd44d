/*
 * Runs a script of steps against the module inside a Robolectric Activity, either as a JUnit test
 * or through main, which sets the exit code. run reads the whole script first, then handles one
 * step at a time. After a call or tap it advances the main looper through idle, so work the step
 * posted is done before the next step starts. decor, find and swipe all work on the window of the
 * Activity that run stores.
 */
package com.dorrobex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.module.YJOxePlayerModule;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The engine's part, under Robolectric: opens an Activity with a UZWebView and the module, then
 * runs the steps of the script file named by the "script" property ({"call"}, {"wait"}, {"tap"},
 * {"swipe"}, {"shot"}), printing each reply and event as one JSON line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {
    /**
     * Set once at the start of run; decor, find and swipe all read it, so they only work after
     * that point.
     */
    private Activity activity;

    public static void main(String[] args) {
        // JUnitCore runs the annotated test here, so the host can be started as a plain program
        // and still get the Robolectric runner.
        Result result = new JUnitCore().run(ExampleHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 when every test passed, 1 otherwise, after each failure's trace has gone to
        // stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // With the choreographer paused, frame callbacks run only when idle advances the main
        // looper's clock.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YJOxePlayerModule module = new YJOxePlayerModule(new UZWebView(activity));
        // The "script" property must name a UTF-8 file that holds one JSON array of step objects.
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("script"))), StandardCharsets.UTF_8);
        JSONArray steps = new JSONArray(text);
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            // The keys are checked in the order call, wait, tap, swipe, shot, and the first one
            // found decides the step; a step with none of them is skipped.
            if (step.has("call")) {
                final String name = step.getString("call");
                JSONObject args = step.optJSONObject("args");
                // A step without "args" gets an empty object, so the module always receives a
                // parameter object.
                UZModuleContext ctx = new UZModuleContext(args == null ? new JSONObject() : args, activity,
                        new UZModuleContext.Callback() {
                            @Override
                            public void onResult(JSONObject ret, boolean del) {
                                try {
                                    // del picks the key: a final reply prints as
                                    // {"call":name,"reply":ret}, anything else as an "event" line.
                                    // A failure while building the line is swallowed.
                                    System.out.println(new JSONObject().put("call", name).put(del ? "reply" : "event", ret));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                // Looked up by reflection as public jsmethod_<name>(UZModuleContext); an unknown
                // name throws NoSuchMethodException and ends the run.
                module.getClass().getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, ctx);
                // idle(0) still makes one 5 ms sleep and one looper pass, so callbacks the call
                // posted run now.
                idle(0);
            } else if (step.has("wait")) {
                idle(step.getLong("wait"));
            } else if (step.has("tap")) {
                Object key = step.get("tap");
                // A string is taken as an id resource name in the app package; any other value is
                // matched against view tags.
                View view = key instanceof String
                        ? find(decor(), activity.getResources().getIdentifier((String) key, "id", activity.getPackageName()), null)
                        : find(decor(), 0, key);
                if (view == null) {
                    throw new IllegalStateException("no shown view for tap " + key);
                }
                view.performClick();
                idle(0);
            } else if (step.has("swipe")) {
                swipe(step.getString("swipe"));
            } else if (step.has("shot")) {
                View root = decor();
                // Draws the decor view at its current size; a zero width or height makes
                // createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(bitmap));
                FileOutputStream out = new FileOutputStream(step.getString("shot"));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        }
    }

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Lets the main looper and the worker threads run for about that many milliseconds.
     */
    private void idle(long ms) throws InterruptedException {
        // Steps in slices of at most 50 ms, with a 5 ms real sleep before each so other threads
        // can post. For ms=120 the slices are 50, 50 and 20; for ms=0 there is one zero-length
        // pass that runs only tasks already due.
        long done = 0;
        do {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
            done += 50;
        } while (done < ms);
    }

    /**
     * The first shown view with that id, or with that tag when tag is given.
     */
    private View find(View view, int id, Object tag) {
        // isShown also checks every ancestor, so nothing under a hidden group can match. Tags are
        // compared by String.valueOf, so a tap of 3 matches a view tagged 3 or "3".
        if (view.isShown() && (tag == null ? view.getId() == id : String.valueOf(tag).equals(String.valueOf(view.getTag())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A parent is tested before its children, and children are walked last to first, so
            // the child added later wins when two views match.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A drag across the middle of the window in the given direction (up, down, left, right).
     */
    private void swipe(String direction) throws InterruptedException {
        View root = decor();
        // Example for a 900x1600 window and "up": dx=0, dy=-1, so the drag starts at (450, 1333.3)
        // and ends at (450, 266.7), two thirds of the height. An unknown direction gives dx=dy=0,
        // which is a press and release at the centre.
        float cx = root.getWidth() / 2f, cy = root.getHeight() / 2f;
        float dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        float dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        float sx = cx - dx * root.getWidth() / 3f, sy = cy - dy * root.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, sx, sy, 0));
        // Ten moves, 16 ms apart, each a further tenth of the way; the UP event at down+176 is the
        // eleventh 16 ms step.
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE,
                    sx + dx * f * root.getWidth() * 2 / 3f, sy + dy * f * root.getHeight() * 2 / 3f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP,
                sx + dx * root.getWidth() * 2 / 3f, sy + dy * root.getHeight() * 2 / 3f, 0));
        // Gives the scroll or fling that the drag started 500 ms to settle.
        idle(500);
    }
}
