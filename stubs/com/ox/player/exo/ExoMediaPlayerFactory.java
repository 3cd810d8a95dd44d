// Stand-in for the video player library: the factory of its one player.
package com.ox.player.exo;

import android.content.Context;

import com.ox.player.exo.player.AbstractPlayer;
import com.ox.player.exo.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory<AbstractPlayer> {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        return new AbstractPlayer(context) {
        };
    }
}
