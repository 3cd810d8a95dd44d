// Stand-in for the video player library: its log helper.
package com.ox.player.exo.player;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("VideoPlayer", msg);
    }
}
