// Stand-in for TopOn's (AnyThink) download Task (com.anythink.china.common.download).
package com.anythink.china.common.download;

import java.util.HashMap;
import java.util.Map;

public class Task {
    public String url;
    public boolean useGeneratedName;
    public long totalSize;
    public long downloadedSize;
    public long costTime;
    private boolean resumable;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private Object policy;
    private DownloadEngine.State state;
    private long startTime;
    private long endTime;
    private int progressPercent;
    private Object info;

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Object getPolicy() {
        return policy;
    }

    public void onFinish() {
        state = DownloadEngine.State.FINISH;
    }

    public void onStop() {
        state = DownloadEngine.State.STOP;
    }

    public void onPause() {
        state = DownloadEngine.State.PAUSE;
    }

    public void onError() {
        state = DownloadEngine.State.ERROR;
    }

    public void onLoading() {
        state = DownloadEngine.State.LOADING;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
