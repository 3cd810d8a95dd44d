// Stand-in for the video player library: the player; reads an MP4's header and plays it on a main-thread clock.
package com.ox.player.exo.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ox.player.exo.ExoMediaSourceHelper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public abstract class AbstractPlayer {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoView<?> mView;
    private int mGeneration;
    int mWidth;
    int mHeight;
    private long mDuration;
    /** The position at mAnchor (uptime ms); while playing it advances by speed. */
    private long mBase;
    private long mAnchor;
    private boolean mPlaying;
    private boolean mLooping;
    private float mSpeed = 1f;
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            if (mLooping) {
                mBase = 0;
                mAnchor = SystemClock.uptimeMillis();
                schedule();
            } else {
                mBase = mDuration;
                mPlaying = false;
                mView.setPlayState(VideoView.STATE_PLAYBACK_COMPLETED);
            }
        }
    };

    protected AbstractPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Reads url off the main thread; then, on it, tells view it is prepared (from startPos) or failed. */
    void open(VideoView<?> view, final String url, final long startPos) {
        release();
        mView = view;
        final int generation = mGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long[] read;
                try {
                    // Fetches the whole file first, downloading it when it is remote, and reads
                    // only an MP4 header before reporting prepared, so nothing is decoded or heard
                    // and no buffering is ever reported; a real player streams the media, decodes
                    // it and supports other container formats.
                    read = read(ExoMediaSourceHelper.getInstance(mContext).getFile(url).getPath());
                } catch (Exception e) {
                    read = null;
                }
                final long[] r = read;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        if (r == null) {
                            mView.setPlayState(VideoView.STATE_ERROR);
                            return;
                        }
                        mDuration = r[0];
                        mWidth = (int) r[1];
                        mHeight = (int) r[2];
                        mBase = Math.min(startPos, mDuration);
                        mView.onPrepared();
                    }
                });
            }
        }).start();
    }

    void start() {
        if (mBase >= mDuration) {
            mBase = 0;
        }
        mAnchor = SystemClock.uptimeMillis();
        mPlaying = true;
        schedule();
    }

    void pause() {
        mBase = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mEnd);
    }

    /**
     * Moves the clock at once, while a real player seeks asynchronously and may buffer before it
     * resumes.
     */
    void seekTo(long pos) {
        mBase = Math.max(0, Math.min(pos, mDuration));
        mAnchor = SystemClock.uptimeMillis();
        schedule();
    }

    void setSpeed(float speed) {
        mBase = getCurrentPosition();
        mAnchor = SystemClock.uptimeMillis();
        mSpeed = speed;
        schedule();
    }

    void setLooping(boolean looping) {
        mLooping = looping;
    }

    void release() {
        mGeneration++;
        mHandler.removeCallbacks(mEnd);
        mPlaying = false;
        mBase = mDuration = mWidth = mHeight = 0;
    }

    boolean isPlaying() {
        return mPlaying;
    }

    long getDuration() {
        return mDuration;
    }

    long getCurrentPosition() {
        if (!mPlaying) {
            return mBase;
        }
        return Math.min(mDuration, mBase + (long) ((SystemClock.uptimeMillis() - mAnchor) * mSpeed));
    }

    private void schedule() {
        mHandler.removeCallbacks(mEnd);
        if (mPlaying && mSpeed > 0) {
            mHandler.postAtTime(mEnd, mAnchor + (long) Math.ceil((mDuration - mBase) / mSpeed));
        }
    }

    /** {duration ms, width, height} from the moov box of an MP4 file. */
    private static long[] read(String path) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            long p = 0;
            long len = f.length();
            while (p + 8 <= len) {
                f.seek(p);
                long size = f.readInt() & 0xffffffffL;
                boolean moov = f.readInt() == 0x6d6f6f76;
                int h = 8;
                if (size == 1) {
                    size = f.readLong();
                    h = 16;
                } else if (size == 0) {
                    size = len - p;
                }
                if (size < h || p + size > len) {
                    break;
                }
                if (moov) {
                    byte[] b = new byte[(int) size - h];
                    f.readFully(b);
                    long[] r = {-1, 0, 0, 0, 0, 0};
                    scan(ByteBuffer.wrap(b), 0, b.length, r);
                    if (r[0] >= 0) {
                        return r;
                    }
                    break;
                }
                p += size;
            }
        }
        throw new IOException("no MP4 header in " + path);
    }

    /** r: duration ms, video width, video height, then scratch: the trak is video, its width, its height. */
    private static void scan(ByteBuffer b, int p, int end, long[] r) throws IOException {
        while (p + 8 <= end) {
            long size = b.getInt(p) & 0xffffffffL;
            String type = new String(b.array(), p + 4, 4, StandardCharsets.ISO_8859_1);
            int h = 8;
            if (size == 1) {
                size = b.getLong(p + 8);
                h = 16;
            } else if (size == 0) {
                size = end - p;
            }
            if (size < h || p + size > end) {
                throw new IOException("bad box " + type);
            }
            int q = p + (int) size;
            if (type.equals("mvhd")) {
                boolean v1 = b.get(p + h) == 1;
                long scale = b.getInt(p + h + (v1 ? 20 : 12)) & 0xffffffffL;
                long duration = v1 ? b.getLong(p + h + 24) : b.getInt(p + h + 16) & 0xffffffffL;
                r[0] = duration * 1000 / scale;
            } else if (type.equals("trak")) {
                r[3] = 0;
                scan(b, p + h, q, r);
                if (r[3] == 1) {
                    r[1] = r[4];
                    r[2] = r[5];
                }
            } else if (type.equals("mdia")) {
                scan(b, p + h, q, r);
            } else if (type.equals("tkhd")) {
                r[4] = b.getInt(q - 8) >>> 16;
                r[5] = b.getInt(q - 4) >>> 16;
            } else if (type.equals("hdlr") && "vide".equals(new String(b.array(), p + h + 8, 4, StandardCharsets.ISO_8859_1))) {
                r[3] = 1;
            }
            p = q;
        }
    }
}
