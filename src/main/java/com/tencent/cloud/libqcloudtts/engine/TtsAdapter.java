/*
 * Turns a synthesize request into an online, offline or mixed task according to the configured
 * mode. It queues that task on a single-thread executor, so requests run one at a time in
 * submission order. Every task reports to one shared listener, which copies the audio into a byte
 * array and calls the user's three onSynthesizeData variants, or posts onError on a new thread.
 * stopExecutor sets isCancel so that late reports are dropped, then shuts the pool down and clears
 * it. The next synthesize clears isCancel and lazily builds a new pool.
 */
package com.tencent.cloud.libqcloudtts.engine;

import com.tencent.cloud.libqcloudtts.BuildConfig;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsErrorCode;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TtsAdapter {
    public static final String TAG = "TtsAdapter";

    public ThreadPoolExecutor mExecutor;

    /**
     * Volatile, so worker threads see a cancel set from the caller's thread.
     */
    public volatile boolean isCancel = false;

    public TtsResultListener mCallback;
    public TaskResultListener mTaskResultListener;

    public TtsAdapter(TtsResultListener listener) {
        mCallback = listener;
        mTaskResultListener = new TaskResultListener() {
            @Override
            public void onResult(ByteBuffer audio, TtsText text, int engineType,
                                 String reqId, Map<String, Object> extra, TtsError error) {
                // Reports arriving after stopExecutor are dropped.
                if (isCancel) {
                    return;
                }
                if (mCallback != null) {
                    if (audio != null) {
                        // Copies from the buffer's position to its limit, which advances the
                        // buffer; the one array is then reused for all three callbacks.
                        int capacity = audio.remaining();
                        final byte[] data = new byte[capacity];
                        audio.get(data, 0, capacity);
                        mCallback.onSynthesizeData(
                                data,
                                text.getUtteranceId(),
                                text.getText(),
                                engineType);
                        mCallback.onSynthesizeData(
                                data,
                                text.getUtteranceId(),
                                text.getText(),
                                engineType,
                                reqId);
                        String respJson = null;
                        // Only online replies carry "respJson"; offline reports pass null extra,
                        // so respJson stays null.
                        if (null != extra && extra.containsKey("respJson")) {
                            respJson = (String) extra.get("respJson");
                        }
                        mCallback.onSynthesizeData(
                                data,
                                text.getUtteranceId(),
                                text.getText(),
                                engineType,
                                reqId,
                                respJson);
                    } else if (error != null) {
                        // onError runs on a fresh thread rather than on the executor's worker, and
                        // only when there is no audio.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onError(
                                        error,
                                        text.getUtteranceId(),
                                        text.getText());
                            }
                        }).start();
                    }
                }
            }
        };
    }

    /**
     * Queues the task without waiting. Null means the task was accepted; a rejection (a full queue
     * or a shut-down pool) or any other submit failure becomes a queue-full error. The task's own
     * result reaches the user only through the listener.
     */
    private TtsError executeWork(Callable<TtsError> callableTask) {
        TtsError ret = null;
        try {
            getExecutorService().submit(callableTask);
        } catch (RejectedExecutionException e) {
            ret = new TtsError(TtsErrorCode.TTS_ERROR_CODE_QUEUE_IS_FULL, e);
        } catch (Exception e) {
            ret = new TtsError(TtsErrorCode.TTS_ERROR_CODE_QUEUE_IS_FULL, e);
        }
        return ret;
    }

    private synchronized ExecutorService getExecutorService() {
        if (mExecutor == null) {
            try {
                // One core and one maximum thread with a 20000-slot queue: one request runs while
                // up to 20000 wait, and the next one is rejected.
                mExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(20000)) {
                    @Override
                    public void beforeExecute(Thread thread, Runnable runnable) {
                        super.beforeExecute(thread, runnable);
                        thread.setName("TtsAdapter");
                    }
                };
            } catch(IllegalArgumentException e) {
                Thread.currentThread().interrupt();
            }
        }
        return mExecutor;
    }

    /**
     * shutdownNow interrupts the running task and discards queued ones, then the call waits up to
     * 5 s. A timeout or an interruption yields a cancel-failure error, and the pool is cleared
     * either way.
     */
    public synchronized TtsError stopExecutor() {
        TtsError error = null;
        isCancel = true;
        if (mExecutor != null) {
            if (!mExecutor.isShutdown()) {
                mExecutor.shutdownNow();
            }
            try {
                boolean ret = mExecutor.awaitTermination(5000, TimeUnit.MILLISECONDS);
                if (!ret) {
                    error = new TtsError(TtsErrorCode.TTS_ERROR_CODE_CANCEL_FAILURE);
                }
            } catch (InterruptedException e) {
                error = new TtsError(TtsErrorCode.TTS_ERROR_CODE_CANCEL_FAILURE, e);
            }
        }
        mExecutor = null;
        return error;
    }

    public TtsError synthesize(String content, String utteranceId) {
        isCancel = false;
        TtsError ret = null;
        // A build flagged online-only cannot run OFFLINE or MIX mode, so the call returns an error
        // without queuing anything.
        if ((UserConfig.getInstance().getTtsmode() == TtsMode.OFFLINE || UserConfig.getInstance().getTtsmode() == TtsMode.MIX)
                && BuildConfig.IsOnline) {
            return new TtsError(TtsErrorCode.TTS_ERROR_CODE_OFFLINE_NOSUPPORT);
        }
        // A mode outside these three cases queues nothing and returns null.
        switch (UserConfig.getInstance().getTtsmode()) {
            case ONLINE: {
                OnlineTask callableTask = new OnlineTask(new TtsText(content, utteranceId), mTaskResultListener);
                ret = executeWork(callableTask);
                break;
            }
            case OFFLINE: {
                OfflineTask callableTask = new OfflineTask(new TtsText(content, utteranceId), mTaskResultListener);
                ret = executeWork(callableTask);
                break;
            }
            case MIX:
            {
                MixTask callableTask = new MixTask(new TtsText(content, utteranceId), mTaskResultListener);
                ret = executeWork(callableTask);
                break;
            }
        }
        return ret;
    }
}
