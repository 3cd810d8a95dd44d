// Stand-in for the video player library: the controller base; holds the control components and passes them the player's news.
package com.ox.player.exo.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ox.player.exo.ControlWrapper;
import com.ox.player.exo.IControlComponent;

import java.util.ArrayList;
import java.util.List;

public class BaseVideoController extends FrameLayout {
    protected ControlWrapper mControlWrapper;
    private VideoView<?> mPlayer;
    private final List<IControlComponent> mComponents = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLocked;
    private IControlComponent mPrivate;
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            int duration = (int) mPlayer.getDuration();
            int position = (int) mPlayer.getCurrentPosition();
            for (int i = 0; i < mComponents.size(); i++) {
                mComponents.get(i).setProgress(duration, position);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public BaseVideoController(Context context) {
        super(context);
    }

    void setMediaPlayer(VideoView<?> player) {
        mPlayer = player;
        mControlWrapper = new ControlWrapper(player, this);
        for (int i = 0; i < mComponents.size(); i++) {
            mComponents.get(i).attach(mControlWrapper);
        }
    }

    /**
     * Adds a component (ignored when already added); a private one's view is not added to this view,
     * and it takes the place of the private one added before it, as the player sits in one page at a time.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (mComponents.contains(component)) {
            return;
        }
        if (isPrivate) {
            mComponents.remove(mPrivate);
            mPrivate = component;
        }
        mComponents.add(component);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        if (!isPrivate) {
            addView(component.getView());
        }
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
        for (int i = 0; i < mComponents.size(); i++) {
            mComponents.get(i).onLockStateChanged(locked);
        }
    }

    public boolean isLocked() {
        return mLocked;
    }

    /** Reports setProgress(duration, position) to the components now and then about once a second. */
    public void startProgress() {
        mHandler.removeCallbacks(mProgress);
        mHandler.post(mProgress);
    }

    public void stopProgress() {
        mHandler.removeCallbacks(mProgress);
    }

    /** Whether start() should stop at the mobile-network warning: on a mobile connection unless allowed. */
    @SuppressWarnings("deprecation")
    protected boolean showNetWarning() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                && !VideoViewManager.instance().playOnMobileNetwork();
    }

    protected void setPlayState(int playState) {
        for (int i = 0; i < mComponents.size(); i++) {
            mComponents.get(i).onPlayStateChanged(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        for (int i = 0; i < mComponents.size(); i++) {
            mComponents.get(i).onPlayerStateChanged(playerState);
        }
    }
}
