// Stand-in for the video player library: what a control component may ask of the player and its controller.
package com.ox.player.exo;

import com.ox.player.exo.player.BaseVideoController;
import com.ox.player.exo.player.VideoView;

/**
 * Forwards only some of the library wrapper's calls; seeking, for one, is not offered here.
 */
public class ControlWrapper {
    private final VideoView<?> mPlayer;
    private final BaseVideoController mController;

    public ControlWrapper(VideoView<?> player, BaseVideoController controller) {
        mPlayer = player;
        mController = controller;
    }

    public void start() {
        mPlayer.start();
    }

    public void togglePlay() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    public boolean isFullScreen() {
        return mPlayer.isFullScreen();
    }

    public void stopFullScreen() {
        mPlayer.stopFullScreen();
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    public int[] getVideoSize() {
        return mPlayer.getVideoSize();
    }

    public void setScreenScaleType(int screenScaleType) {
        mPlayer.setScreenScaleType(screenScaleType);
    }
}
