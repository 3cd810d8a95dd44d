/*
 * Checks the visibilities PrepareView sets for several play states. It also checks that its
 * network-warning button, with the view attached to a VideoView through a BaseVideoController,
 * allows mobile playback and starts the video. shown encodes the visibilities of the view and four
 * of its children as letters in a fixed order.
 */
package com.dorrobex.module.tiny.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.sdk.tinyplayer.R;
import com.ox.player.exo.player.AbstractPlayer;
import com.ox.player.exo.player.BaseVideoController;
import com.ox.player.exo.player.VideoView;
import com.ox.player.exo.player.VideoViewManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrepareViewTest {

    /** Visibility of the view, start button, ProgressBar, GIF and warning, as V/G letters. */
    private static String shown(PrepareView view) {
        int[] ids = {R.id.start_play, R.id.loading, R.id.gif_loading, R.id.net_warning_layout};
        // Only VISIBLE gives V; INVISIBLE and GONE both give G.
        StringBuilder sb = new StringBuilder(view.getVisibility() == View.VISIBLE ? "V" : "G");
        for (int id : ids) {
            sb.append(view.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G");
        }
        return sb.toString();
    }

    @Test
    public void statesSetTheVisibilities() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrepareView view = new PrepareView(activity);
        view.onPlayStateChanged(0);
        assertEquals("VVVGG", shown(view));
        view.onPlayStateChanged(8);
        // State 8 differs from state 0 only in the warning being shown.
        assertEquals("VVVGV", shown(view));
        view.onPlayStateChanged(1);
        assertEquals("VGVGG", shown(view));
        view.onPlayStateChanged(3);
        // State 3 hides the whole view, while its ProgressBar keeps the visibility set by state 1.
        assertEquals("GGVGG", shown(view));
        PrepareView gif = new PrepareView(activity);
        // With a load path set, state 1 shows the GIF instead of the ProgressBar.
        gif.setLoadPath("/none.gif");
        gif.onPlayStateChanged(1);
        assertEquals("VGGVG", shown(gif));
    }

    @Test
    public void warningButtonAllowsMobileAndStarts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> states = new ArrayList<>();
        // Records every setPlayState call in order before passing it on.
        VideoView<AbstractPlayer> video = new VideoView<AbstractPlayer>(activity) {
            @Override
            protected void setPlayState(int playState) {
                states.add(playState);
                super.setPlayState(playState);
            }
        };
        BaseVideoController controller = new BaseVideoController(activity);
        video.setVideoController(controller);
        PrepareView view = new PrepareView(activity);
        controller.addControlComponent(view, false);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(video);
        // VideoViewManager.instance() is shared between tests, so the flag is cleared here and
        // again at the end.
        VideoViewManager.instance().setPlayOnMobileNetwork(false);
        video.setUrl("/missing.mp4");
        // Robolectric's active network is a mobile one, so the start stops at the warning.
        video.start();
        // start is expected to record only state 8 and go no further.
        assertEquals("[8]", states.toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.net_warning_layout).getVisibility());

        // The click is expected to turn mobile playback on, record state 1 as the second state and
        // hide the warning.
        view.findViewById(R.id.status_btn).performClick();
        assertTrue(VideoViewManager.instance().playOnMobileNetwork());
        assertEquals(1, (int) states.get(1));
        assertEquals(View.GONE, view.findViewById(R.id.net_warning_layout).getVisibility());
        VideoViewManager.instance().setPlayOnMobileNetwork(false);
    }
}
