// Stand-in for the video player library: the player view; plays one URL and tells its controller every state.
package com.ox.player.exo.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * This stub never sets states 6 and 7, since the media is read in full before playing; the
     * library reports them while it waits for data.
     */
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    protected P mMediaPlayer;
    private BaseVideoController mController;
    /** Stands for the picture surface; sized by the scale type and the video size. */
    private final View mSurface;
    private String mUrl;
    private int mPlayState = STATE_IDLE;
    private int mPlayerState = PLAYER_NORMAL;
    private int mScreenScaleType;
    private boolean mLooping;
    private boolean mMute;
    private float mSpeed = 1f;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;

    public VideoView(Context context) {
        super(context);
        mSurface = new View(context);
        setBackgroundColor(Color.BLACK);
        mSurface.setBackgroundColor(Color.DKGRAY);
        addView(mSurface, new LayoutParams(0, 0, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoController(BaseVideoController controller) {
        removeView(mController);
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** From idle, error or the network warning: prepares (or stops at state 8); when prepared, paused or completed: plays. */
    public void start() {
        if (mPlayState == STATE_IDLE || mPlayState == STATE_ERROR || mPlayState == STATE_START_ABORT) {
            if (mController != null && mController.showNetWarning()) {
                setPlayState(STATE_START_ABORT);
                return;
            }
            prepare(0);
        } else if (mPlayState == STATE_PREPARED || mPlayState == STATE_PAUSED || mPlayState == STATE_PLAYBACK_COMPLETED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mPlayState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Reads the media again and plays from 0, or from the current position. */
    public void replay(boolean resetPosition) {
        prepare(resetPosition ? 0 : getCurrentPosition());
    }

    @SuppressWarnings("unchecked")
    private void prepare(long startPos) {
        if (mMediaPlayer == null) {
            mMediaPlayer = (P) VideoViewManager.getConfig().mPlayerFactory.createPlayer(getContext());
        }
        mMediaPlayer.setLooping(mLooping);
        mMediaPlayer.setSpeed(mSpeed);
        mMediaPlayer.open(this, mUrl, startPos);
        setPlayState(STATE_PREPARING);
    }

    void onPrepared() {
        setPlayState(STATE_PREPARED);
        requestLayout();
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    public void release() {
        if (mPlayState != STATE_IDLE) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            setPlayState(STATE_IDLE);
        }
    }

    public void seekTo(long pos) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(pos);
        }
    }

    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    /**
     * Only stores the volumes: this stub makes no sound, while the library passes the volume on to
     * its player.
     */
    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
    }

    /**
     * Only stored, with no effect on playback, unlike the library, which mutes its player.
     */
    public void setMute(boolean mute) {
        mMute = mute;
    }

    /** 0 fits the picture inside keeping its aspect, 3 stretches it over the view, 5 crops it to fill. */
    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int[] size = getVideoSize();
        ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
        lp.width = w;
        lp.height = h;
        // Every scale type except 3 and 5 fits the picture inside here, like 0, whereas the
        // library gives its other types their own sizing.
        if (size[0] > 0 && size[1] > 0 && mScreenScaleType != 3) {
            float sx = w / (float) size[0];
            float sy = h / (float) size[1];
            float s = mScreenScaleType == 5 ? Math.max(sx, sy) : Math.min(sx, sy);
            lp.width = Math.round(size[0] * s);
            lp.height = Math.round(size[1] * s);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Moves this view into the Activity's decor view, filling it. */
    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || isFullScreen()) {
            return;
        }
        mNormalParent = (ViewGroup) getParent();
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalParams = getLayoutParams();
        mNormalParent.removeView(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    /** Puts this view back where startFullScreen took it from. */
    public void stopFullScreen() {
        if (!isFullScreen()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        mNormalParent.addView(this, mNormalIndex, mNormalParams);
        setPlayerState(PLAYER_NORMAL);
    }

    public boolean isFullScreen() {
        return mPlayerState == PLAYER_FULL_SCREEN;
    }

    /** A frame of the video's size (this stand-in draws no picture), or null before the size is known. */
    public Bitmap doScreenShot() {
        int[] size = getVideoSize();
        return size[0] > 0 && size[1] > 0 ? Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888) : null;
    }

    public int[] getVideoSize() {
        return mMediaPlayer != null ? new int[]{mMediaPlayer.mWidth, mMediaPlayer.mHeight} : new int[]{0, 0};
    }

    /** Every play state passes here; subclasses may override and call super. */
    protected void setPlayState(int playState) {
        mPlayState = playState;
        if (mController != null) {
            mController.setPlayState(playState);
        }
    }

    private void setPlayerState(int playerState) {
        mPlayerState = playerState;
        if (mController != null) {
            mController.setPlayerState(playerState);
        }
    }
}
