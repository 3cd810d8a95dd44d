// Stand-in for the video player library: holds the config and the play-on-mobile-network choice.
package com.ox.player.exo.player;

import com.ox.player.exo.ExoMediaPlayerFactory;

public class VideoViewManager {
    private static VideoViewConfig sConfig;
    private static VideoViewManager sInstance;
    private boolean mPlayOnMobileNetwork;

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    /** The config set last, or one with the default player factory. */
    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = VideoViewConfig.newBuilder().setPlayerFactory(ExoMediaPlayerFactory.create()).build();
        }
        return sConfig;
    }

    public static VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }

    public boolean playOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }
}
