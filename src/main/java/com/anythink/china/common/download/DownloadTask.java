/*
 * Wraps one Task in a DownloadEngine request and turns the engine's listener events into updates
 * on the Task and calls to a Callback. The constructor lets an optional Strategy override the
 * task's total size and resumability before the engine is built, so the builder sees those values.
 * start stores the callback and begins the request, while stop and resume forward to the engine's
 * pause and resume. The inner Listener mirrors state, progress and timing onto the task and
 * reports progress back to the strategy.
 */
package com.anythink.china.common.download;

import android.util.Pair;

import com.anythink.china.common.download.net.InterceptorFactory;
import com.anythink.core.common.util.CommonUtil;

public class DownloadTask extends BaseTask {
    public static final String TAG = "o";
    public static final int MAX_CACHE_SIZE = 20971520;

    public final DownloadEngine request;
    public Callback callback;
    public Strategy strategy;
    public long startTime;

    public DownloadTask(Task task, Strategy strategy) {
        super(task);
        this.strategy = strategy;
        if (strategy != null) {
            // When the strategy returns a pair for this url, the first value replaces totalSize
            // and the second sets resumability.
            Pair<Integer, Boolean> config = strategy.resolve(url);
            if (config != null) {
                task.totalSize = config.first;
                task.setResumable(config.second);
            }
        }
        // The engine is built once per task and is final, so stop, start and resume all act on
        // this one request; a generated file name is used only when useGeneratedName is set.
        request = new DownloadEngine.Builder().setUrl(task.url).setFileName(task.useGeneratedName ? CommonUtil.createFileName() : "").setThreadCount(task.totalSize).setHeaders(task.getHeaders()).setParams(task.getParams()).applyDefaults().setPolicy(task.getPolicy()).setListener(new Listener()).setInterceptor(InterceptorFactory.create()).create().build();
    }

    @Override
    public final void stop() {
        request.pause();
    }

    @Override
    public final void start(Callback callback) {
        // The callback is stored before the request starts so that events from this request find
        // it set.
        this.callback = callback;
        request.start();
    }

    @Override
    public final void resume() {
        request.resume();
    }

    public final class Listener implements TaskListener {

        @Override
        public final void onStateChanged(DownloadEngine.State stat) {
            // Each engine state goes to the matching Task hook. Only STOP and PAUSE also notify
            // the callback, and ERROR reaches the callback through onError instead.
            switch (stat) {
                case FINISH:
                    if (task != null) {
                        task.onFinish();
                    }
                    break;
                case STOP:
                    if (task != null) {
                        task.onStop();
                    }
                    if (callback != null && task != null) {
                        // Uses the same onPause callback as PAUSE; the last argument tells them
                        // apart, 3 for STOP and 2 for PAUSE.
                        callback.onPause(task, task.downloadedSize, task.totalSize, 3);
                    }
                    break;
                case PAUSE:
                    if (task != null) {
                        task.onPause();
                    }
                    if (callback != null && task != null) {
                        callback.onPause(task, task.downloadedSize, task.totalSize, 2);
                    }
                    break;
                case ERROR:
                    if (task != null) {
                        task.onError();
                    }
                    break;
                case LOADING:
                    if (task != null) {
                        task.onLoading();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onProgress(long loaded, long total, int percent) {
            if (task != null) {
                // The start time is stamped only on the first progress event that finds none
                // recorded, and it is also kept in the startTime field for onComplete.
                if (task.getStartTime() <= 0) {
                    startTime = System.currentTimeMillis();
                    task.setStartTime(startTime);
                }
                task.totalSize = total;
                task.downloadedSize = loaded;
                task.setProgressPercent(percent);
                task.setInfo(request.getInfo());
            }
            if (callback != null) {
                callback.onProgress(task, loaded, total);
            }
            if (strategy != null && task != null) {
                // Any failure while reporting to the strategy is swallowed so that progress
                // handling carries on.
                try {
                    strategy.report(task.url, (int) total, request.getInfo());
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public final void onSpeedUpdate(long speed, long second) {
            if (callback != null) {
                callback.onSpeedUpdate(task, speed, second);
            }
        }

        @Override
        public final void onComplete() {
            long endTime = System.currentTimeMillis();
            // The duration runs from the startTime field set in onProgress up to now.
            long costTime = endTime - startTime;
            if (task != null) {
                task.setEndTime(endTime);
                task.costTime = costTime;
            }
            if (callback != null) {
                callback.onComplete(task, costTime);
            }
        }

        @Override
        public final void onError(DownloadEngine.RetrofitClient client, String desc) {
            if (callback != null) {
                callback.onError(task, formatErrorCode(client, desc));
            }
        }

    }

    /**
     * Maps the failure kind to a fixed code. For example, HTTP_TIMEOUT with desc "read timed out"
     * gives "code[ 20001 ],desc[ read timed out ]", and any other kind, including null, gets 10000
     * unless it is HTTP_STATUS.
     */
    public static String formatErrorCode(DownloadEngine.RetrofitClient client, String desc) {
        String code;
        if (client == DownloadEngine.RetrofitClient.HTTP_STATUS) {
            code = "10001";
        } else if (client == DownloadEngine.RetrofitClient.HTTP_TIMEOUT) {
            code = "20001";
        } else {
            code = "10000";
        }
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
