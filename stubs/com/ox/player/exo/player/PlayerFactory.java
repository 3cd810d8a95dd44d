// Stand-in for the video player library: makes the player a VideoView plays with.
package com.ox.player.exo.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {
    public abstract P createPlayer(Context context);
}
