/*
 * A worker thread started in the constructor owns the AudioTrack. While playState is playing, the
 * thread drains dataQueue into the track in 20 ms polls. In any other state it sleeps 20 ms, and
 * once the state becomes release it frees the track. play, pause, stop and release only switch the
 * volatile state and the track's transport. onPlayEnd fires when finished is set and a poll finds
 * the queue empty, and clearing finished then makes it fire once per finished mark.
 */
package com.zenlano.ff.talk.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zenlano.ff.talk.common.AudioPlayerListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 流式播放语音合成的 PCM 数据（16kHz、16 位、单声道），在自己的线程上写入 AudioTrack。
 * 调用方把数据放进 dataQueue，合成结束时置 finished，数据播完后回调 onPlayEnd（在播放线程上）。
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 16000;

    public enum PlayState {idle, playing, pause, release}

    public volatile PlayState playState = PlayState.idle;
    public final LinkedBlockingQueue<byte[]> dataQueue = new LinkedBlockingQueue<>();
    public volatile boolean finished;
    private final AudioPlayerListener listener;
    private final AudioTrack audioTrack;

    public AudioPlayer(AudioPlayerListener listener) {
        this.listener = listener;
        // The buffer is the platform minimum for this rate and format; in MODE_STREAM, write
        // blocks until the track accepts the bytes.
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // The thread exits only when the state becomes release or it is interrupted.
        new Thread(this::loop, "AudioPlayer").start();
    }

    private void loop() {
        try {
            while (playState != PlayState.release) {
                // Both idle and pause wait here, so queued chunks stay in the queue during a pause
                // rather than being dropped.
                if (playState != PlayState.playing) {
                    Thread.sleep(20);
                    continue;
                }
                byte[] data = dataQueue.poll(20, TimeUnit.MILLISECONDS);
                if (data != null) {
                    // The blocking write paces the loop to the playback speed.
                    audioTrack.write(data, 0, data.length);
                } else if (finished && dataQueue.isEmpty()) {
                    finished = false;
                    listener.onPlayEnd();
                }
            }
        } catch (InterruptedException ignored) {
        }
        // The worker thread releases the track itself, after its last write, rather than release()
        // doing it.
        audioTrack.release();
    }

    public void play() {
        // Resuming from pause keeps finished, so a stream that has already ended still reports
        // onPlayEnd. A fresh play clears any old mark.
        if (playState != PlayState.pause) {
            finished = false;
        }
        playState = PlayState.playing;
        audioTrack.play();
        listener.onPlayStart();
    }

    public void pause() {
        playState = PlayState.pause;
        audioTrack.pause();
    }

    public void stop() {
        // Setting idle first stops the loop from taking more chunks. clear drops queued data, and
        // pause plus flush discards what the track already buffered.
        playState = PlayState.idle;
        dataQueue.clear();
        audioTrack.pause();
        audioTrack.flush();
    }

    public void release() {
        // Only signals the loop; the track is freed on the worker thread once the loop sees this
        // state.
        playState = PlayState.release;
        dataQueue.clear();
    }
}
