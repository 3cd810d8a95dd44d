// Stand-in for the video player library: the process-wide player settings.
package com.ox.player.exo.player;

/**
 * Keeps only a player factory, copied from its Builder.
 */
public class VideoViewConfig {
    final PlayerFactory<?> mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mPlayerFactory = builder.mPlayerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private PlayerFactory<?> mPlayerFactory;

        public Builder setPlayerFactory(PlayerFactory<?> playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
