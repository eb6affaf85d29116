/*
 * Runs one synthesis request in mixed mode, choosing between the online and offline engines by
 * reading and updating the shared flags in MixTaskState. call() first checks connectivity, then
 * runs an OfflineTask or an OnlineTask on its own thread and blocks on the FutureTask. If the
 * online attempt fails, it records the switch time, marks later tasks as offline and retries the
 * same text offline. Each engine reports through mListener, which only stores the outcome in
 * mMixTaskResult, and CallbackResult then forwards that stored outcome to the caller. After a
 * successful offline run, AvailabilityCheck may start a background online probe; if the probe
 * succeeds, it clears the offline state so that later tasks go online again.
 */
package com.tencent.cloud.libqcloudtts.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.cloud.libqcloudtts.TtsError;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class MixTask implements Callable<TtsError> {
    /**
     * Minimum probe interval in seconds (600), applied while the quota-exceeded flag is set. It is
     * compared against seconds from currentTimeMillis()/1000.
     */
    public final int mExceedMaxLimitMinCheckIntervalTime = 10 * 60;
    /**
     * The caller's listener; when it is null, CallbackResult drops every result.
     */
    public TaskResultListener mCallback;
    public TaskResultListener mListener;
    public TtsText mText;
    public MixTaskResult mMixTaskResult;

    public MixTask(TtsText text, TaskResultListener listener) {
        mText = text;
        mCallback = listener;
        // Listener handed to the engines. It captures the report instead of forwarding it, so the
        // outcome can be chosen after a fallback before the caller is told.
        mListener = new TaskResultListener() {
            @Override
            public void onResult(ByteBuffer audio, TtsText text, int engineType,
                                 String reqId, Map<String, Object> extra, TtsError error) {
                // Each report replaces the previous one, so the last engine to report is what
                // CallbackResult forwards.
                mMixTaskResult = new MixTaskResult();
                mMixTaskResult.audioData = audio;
                mMixTaskResult.text = text;
                mMixTaskResult.engineType = engineType;
                mMixTaskResult.error = error;
                mMixTaskResult.requestId = reqId;
                mMixTaskResult.extra = extra;
            }
        };
    }

    /**
     * Snapshot of a single engine report; the private constructor means only this task creates
     * one.
     */
    public class MixTaskResult {
        public int engineType;

        public TtsText text;

        public ByteBuffer audioData;

        public TtsError error;

        public String requestId;

        public Map<String, Object> extra;

        private MixTaskResult() {
        }
    }

    /**
     * Dereferences mMixTaskResult, so an engine must have reported through mListener before this
     * is called.
     */
    private void CallbackResult() {
        if (mCallback != null) {
            mCallback.onResult(mMixTaskResult.audioData,
                    mMixTaskResult.text,
                    mMixTaskResult.engineType,
                    mMixTaskResult.requestId,
                    mMixTaskResult.extra,
                    mMixTaskResult.error);
        }
    }

    /**
     * Decides whether to probe the online service after offline mode was entered. A probe starts
     * only when none is running, a switch time above 0 is recorded and more than the interval has
     * passed. For example, with a configured 300 s and the quota flag set, the interval becomes
     * 600, so a switch at second 1000 allows a probe only once the current second passes 1600.
     */
    private void AvailabilityCheck() {
        Long curTime;
        // 如果线上请求配额超限,则设置最小请求间隔时间为不低于600s
        int availabilityCheckInterval = UserConfig.getInstance().getCheckNetworkIntervalTime();
        if (MixTaskState.getInstance().getExceedMaxLimitFlag() && (availabilityCheckInterval < mExceedMaxLimitMinCheckIntervalTime)) {
            availabilityCheckInterval = mExceedMaxLimitMinCheckIntervalTime;
        }
        if (!MixTaskState.getInstance().getCheckNetworkingFlag() && (MixTaskState.getInstance().getSwitchOfflineTime() > 0)) {
            curTime = System.currentTimeMillis() / 1000;
            if (curTime - MixTaskState.getInstance().getSwitchOfflineTime() > availabilityCheckInterval) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Setting the busy flag and restamping the switch time first makes other
                        // tasks see a probe in progress, and a failed probe restarts the waiting
                        // interval.
                        MixTaskState.getInstance().setCheckNetworkingFlag(true);
                        MixTaskState.getInstance().setSwitchOfflineTime(System.currentTimeMillis() / 1000);
                        OnlineTask callableTask;
                        FutureTask<TtsError> futureTask;
                        // The probe uses the current text, a fixed utterance id and no listener,
                        // so its audio is discarded and only the returned error matters.
                        callableTask = new OnlineTask(new TtsText(mText.getText(), "0"), null);
                        futureTask = new FutureTask<>(callableTask);
                        new Thread(futureTask).start();
                        try {
                            TtsError ttsError = futureTask.get();
                            // A null error means online synthesis worked. The switch time is reset
                            // to -1 and the offline and quota flags are cleared, so the next
                            // call() goes online.
                            if (ttsError == null) {
                                MixTaskState.getInstance().setSwitchOfflineTime(Long.valueOf(-1));
                                MixTaskState.getInstance().setIsOfflineTask(false);
                                MixTaskState.getInstance().setExceedMaxLimitFlag(false);
                            }
                        } catch (ExecutionException | InterruptedException e) {
                        }
                        // Cleared whether the probe succeeded or failed, so a later task can probe
                        // again.
                        MixTaskState.getInstance().setCheckNetworkingFlag(false);
                    }
                }).start();
            }
        }
    }

    /**
     * Returns false when there is no connectivity service or no active network. Because of the
     * array wrapping, the loop checks at most the single active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
            NetworkInfo[] info = activeInfo != null ? new NetworkInfo[]{activeInfo} : null;
            if (info == null) {
                return false;
            }
            for (int i = 0; i < info.length; i++) {
                if (info[i].isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public TtsError call() throws Exception {
        TtsError ret = null;
        // 如果当前没有网络,则强制走离线逻辑
        if (MixTask.isNetworkAvailable(UserConfig.getInstance().getContext())) {
            // 如果网络断连的原因是其他,则不影响flag
            if (MixTaskState.getInstance().getSwitchOfflineTime() <= 0) {
                // With a network and no recorded switch time (0 or -1), the task goes online. If a
                // switch time is set, offline mode stays until AvailabilityCheck clears it.
                MixTaskState.getInstance().setIsOfflineTask(false);
            }
        } else {
            // Without a network, this and later tasks run offline. The switch time is left
            // unchanged, so this path alone never schedules a probe; once the network returns with
            // no switch time, the branch above restores online mode.
            MixTaskState.getInstance().setIsOfflineTask(true);
        }

        if (MixTaskState.getInstance().getIsOfflineTask()) {
            OfflineTask callableTask = new OfflineTask(new TtsText(mText.getText(), mText.getUtteranceId()), mListener);
            FutureTask<TtsError> futureTask = new FutureTask<>(callableTask);
            new Thread(futureTask).start();
            ret = futureTask.get();
            // On offline success the caller is notified first; the online probe is considered only
            // afterwards.
            if (null == ret) {
                CallbackResult();
                // 离线任务成功，在线任务切换回来校验
                AvailabilityCheck();
            } else {
                CallbackResult();
                return ret;
            }
        } else {
            OnlineTask callableTask;
            FutureTask<TtsError> futureTask;
            callableTask = new OnlineTask(new TtsText(mText.getText(), mText.getUtteranceId()), mListener);
            futureTask = new FutureTask<>(callableTask);
            new Thread(futureTask).start();
            ret = futureTask.get();
            if (null == ret) {
                CallbackResult();
            } else {
                // Only a service error (the server answered with an error body) is passed to the
                // caller before the fallback. Network and decode errors go straight to the offline
                // retry.
                if (ret.getServiceError() != null) {
                    // 此场景下如果返回了任务响应,callback结果,返回失败,可以让用户知道有云端返回信息
                    CallbackResult();
                    // 针对云API返回的配额超限，做硬切离线任务处理
                    if (ret.getServiceError().getCode().equals("RequestLimitExceeded")) {
                        // A quota-exceeded answer raises the later probe interval to at least 600
                        // seconds.
                        MixTaskState.getInstance().setExceedMaxLimitFlag(true);
                    }
                }
                // Recording the switch time arms AvailabilityCheck and keeps later tasks offline
                // even while the network is up.
                MixTaskState.getInstance().setSwitchOfflineTime(System.currentTimeMillis() / 1000);
                MixTaskState.getInstance().setIsOfflineTask(true);
                // Drops the online report, so the callback below forwards only the offline
                // engine's outcome.
                mMixTaskResult = null;
                OfflineTask callableOfflineTask = new OfflineTask(new TtsText(mText.getText(), mText.getUtteranceId()), mListener);
                FutureTask<TtsError> futureOfflineTask = new FutureTask<>(callableOfflineTask);
                new Thread(futureOfflineTask).start();
                ret = futureOfflineTask.get();
                if (null == ret) {
                    CallbackResult();
                } else {
                    CallbackResult();
                    return ret;
                }
            }
        }
        return ret;
    }
}
