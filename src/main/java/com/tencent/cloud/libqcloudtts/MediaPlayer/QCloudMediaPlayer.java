/*
 * Plays audio clips one after another from a queue of temporary or caller-owned files. enqueue and
 * add put items in the queue under the object lock; playNext pops the head, builds a MediaPlayer,
 * and is called again from the completion listener until the queue empties. mPlayer marks the live
 * player, and listeners and the Progress loop act only while their player is still it. State goes
 * INIT to PLAY, PLAY to WAIT when the queue drains, WAIT back to PLAY, and back to INIT on stop or
 * error.
 */
package com.tencent.cloud.libqcloudtts.MediaPlayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 顺序播放合成音频（或音频文件）：入队即播，一段播完接着播下一段，队列空时进入等待状态。
 * 每段开始时 onTTSPlayNext 在调用方线程（首段为入队线程）回调，播完 / 出错 / 进度在主线程回调。
 */
public class QCloudMediaPlayer {
    public static final int STATE_INIT = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_WAIT = 2;

    /**
     * Counts waiting items only; the clip playing has already been polled out.
     */
    private static final int MAX_QUEUE_SIZE = 10;
    private static final long PROGRESS_INTERVAL_MS = 16;

    private final QCloudPlayerCallback mCallback;
    private final LinkedList<Item> mQueue = new LinkedList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private Item mCurrent;
    private int mState = STATE_INIT;

    private static class Item {
        final File file;
        /**
         * True when this class wrote the file and must delete it once played or dropped.
         */
        final boolean temporary;
        final String text;
        final String utteranceId;

        Item(File file, boolean temporary, String text, String utteranceId) {
            this.file = file;
            this.temporary = temporary;
            this.text = text;
            this.utteranceId = utteranceId;
        }

        void discard() {
            if (temporary) {
                file.delete();
            }
        }
    }

    public QCloudMediaPlayer(QCloudPlayerCallback callback) {
        mCallback = callback;
    }

    public synchronized int getPlayState() {
        return mState;
    }

    /** 合成的音频（请求的编码为 mp3）写入临时文件后入队，播完即删 */
    public QPlayerError enqueue(byte[] audio, String text, String utteranceId) {
        File file = null;
        try {
            file = File.createTempFile("qcloudtts", ".mp3");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(audio);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // createTempFile may have succeeded before the write failed, so the partial file is
            // removed.
            if (file != null) {
                file.delete();
            }
            return new QPlayerError(e, QplayerErrorCode.QPLAYER_ERROR_CODE_EXCEPTION);
        }
        QPlayerError error = add(new Item(file, true, text, utteranceId));
        // A full queue leaves the file with no owner, so it is deleted here.
        if (error != null) {
            file.delete();
        }
        return error;
    }

    /** 音频文件入队（文件保留） */
    public QPlayerError enqueue(File audio, String text, String utteranceId) {
        return add(new Item(audio, false, text, utteranceId));
    }

    /** 停止播放并清空队列 */
    public synchronized QPlayerError StopPlay() {
        // Releases and discards the current item, then the queued ones, so no temporary file
        // outlives the stop.
        releasePlayer();
        for (Item item : mQueue) {
            item.discard();
        }
        mQueue.clear();
        // Back to INIT, so the next enqueue reports onTTSPlayStart rather than onTTSPlayResume.
        mState = STATE_INIT;
        mCallback.onTTSPlayStop();
        return null;
    }

    private synchronized QPlayerError add(Item item) {
        // With 10 items waiting, an eleventh is refused with the queue-full error.
        if (mQueue.size() >= MAX_QUEUE_SIZE) {
            return new QPlayerError(null, QplayerErrorCode.QPLAYER_ERROR_CODE_PLAY_QUEUE_IS_FULL);
        }
        mQueue.add(item);
        // While PLAY, the completion listener will reach this item; otherwise playback starts now.
        if (mState != STATE_PLAY) {
            playNext();
        }
        return null;
    }

    /** 播放队首；队列为空则等待（调用时已持有锁） */
    private void playNext() {
        releasePlayer();
        Item item = mQueue.poll();
        if (item == null) {
            mState = STATE_WAIT;
            mCallback.onTTSPlayWait();
            return;
        }
        mCallback.onTTSPlayNext(item.text, item.utteranceId);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(item.file.getPath());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            item.discard();
            fail(e, QplayerErrorCode.QPLAYER_ERROR_CODE_AUDIO_READ_FAILED);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (QCloudMediaPlayer.this) {
                    // Ignores callbacks from a player that was already released or replaced.
                    if (mp == mPlayer) {
                        playNext();
                    }
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                synchronized (QCloudMediaPlayer.this) {
                    if (mp == mPlayer) {
                        fail(new IOException("MediaPlayer error " + what + ", extra " + extra),
                                QplayerErrorCode.QPLAYER_ERROR_CODE_EXCEPTION);
                    }
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mPlayer = player;
        mCurrent = item;
        // A clip chained from a finished one comes from PLAY and fires neither start nor resume.
        int previous = mState;
        mState = STATE_PLAY;
        player.start();
        if (previous == STATE_INIT) {
            mCallback.onTTSPlayStart();
        } else if (previous == STATE_WAIT) {
            mCallback.onTTSPlayResume();
        }
        // Each clip gets its own Progress bound to this player; it stops by itself once mPlayer
        // changes.
        mHandler.post(new Progress(player, item.text));
    }

    private void fail(Throwable throwable, QplayerErrorCode code) {
        // StopPlay fires onTTSPlayStop before the error callback, and the queue is already empty
        // when onTTSPlayError runs.
        StopPlay();
        mCallback.onTTSPlayError(new QPlayerError(throwable, code));
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mCurrent != null) {
            mCurrent.discard();
            mCurrent = null;
        }
    }

    /** 按播放位置估算当前字，变化时回调 onTTSPlayProgress */
    private class Progress implements Runnable {
        private final MediaPlayer mProgressPlayer;
        private final String mText;
        private int mIndex = -1;

        Progress(MediaPlayer player, String text) {
            mProgressPlayer = player;
            mText = text;
        }

        @Override
        public void run() {
            synchronized (QCloudMediaPlayer.this) {
                if (mProgressPlayer != mPlayer) {
                    return;
                }
                try {
                    int duration = mProgressPlayer.getDuration();
                    if (mText != null && mText.length() > 0 && duration > 0) {
                        // Scales position to a character index. With 10 characters, 2000 ms
                        // duration and 500 ms played: 10 * 500 / 2000 = 2; at 2000 ms the result
                        // 10 is capped to 9. The long cast keeps the product from overflowing int.
                        int index = (int) Math.min(mText.length() - 1,
                                (long) mText.length() * mProgressPlayer.getCurrentPosition() / duration);
                        if (index != mIndex) {
                            mIndex = index;
                            mCallback.onTTSPlayProgress(String.valueOf(mText.charAt(index)), index);
                        }
                    }
                } catch (IllegalStateException e) {
                    return;
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    }
}
