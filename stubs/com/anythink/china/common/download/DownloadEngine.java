// Stand-in for TopOn's (AnyThink) DownloadEngine (com.anythink.china.common.download): holds the request and reports its state changes.
package com.anythink.china.common.download;

import java.util.Map;

import okhttp3.Interceptor;

public class DownloadEngine {
    public enum State { FINISH, STOP, PAUSE, ERROR, LOADING }

    /** The kind of a failed request. */
    public enum RetrofitClient { HTTP_STATUS, HTTP_TIMEOUT, OTHER }

    private final Builder request;
    private State state;

    private DownloadEngine(Builder request) {
        this.request = request;
    }

    public void start() {
        setState(State.LOADING);
    }

    public void pause() {
        setState(State.PAUSE);
    }

    public void resume() {
        setState(State.LOADING);
    }

    /** The current state of the download. */
    public Object getInfo() {
        return state;
    }

    private void setState(State state) {
        this.state = state;
        if (request.listener != null) {
            request.listener.onStateChanged(state);
        }
    }

    public static class Builder {
        private String url;
        private String fileName;
        private long threadCount;
        private Map<String, String> headers;
        private Map<String, String> params;
        private Object policy;
        private TaskListener listener;
        private Interceptor interceptor;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setThreadCount(long threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** Gives a thread count of at least one. */
        public Builder applyDefaults() {
            threadCount = Math.max(1, threadCount);
            return this;
        }

        public Builder setPolicy(Object policy) {
            this.policy = policy;
            return this;
        }

        public Builder setListener(TaskListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /** Nothing to prepare: the request is complete. */
        public Builder create() {
            return this;
        }

        public DownloadEngine build() {
            return new DownloadEngine(this);
        }
    }
}
