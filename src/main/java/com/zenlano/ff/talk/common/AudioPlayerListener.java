/*
 * Declares two callbacks, one fired as playback starts and one as it ends. Neither has a default,
 * so every implementer must supply both.
 */
package com.zenlano.ff.talk.common;

/**
 * utils.AudioPlayer 的播放回调
 */
public interface AudioPlayerListener {
    void onPlayStart();

    void onPlayEnd();
}
