package com.tencent.cloud.libqcloudtts.MediaPlayer;

/** QCloudMediaPlayer 的播放事件 */
public interface QCloudPlayerCallback {
    /** 空闲后开始播放第一段 */
    void onTTSPlayStart();

    /** 队列播完，等待新的音频 */
    void onTTSPlayWait();

    /** 等待后又有音频，继续播放 */
    void onTTSPlayResume();

    void onTTSPlayPause();

    /** 开始播放下一段（入队时的 text 与 utteranceId） */
    void onTTSPlayNext(String text, String utteranceId);

    /** 停止播放，队列已清空 */
    void onTTSPlayStop();

    void onTTSPlayError(QPlayerError error);

    /** 按播放进度估算的当前字及其下标 */
    void onTTSPlayProgress(String currentWord, int currentIndex);
}
