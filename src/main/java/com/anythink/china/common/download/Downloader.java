/*
 * Declares the operations of a download manager: queueing tasks at a position, cancelling or
 * removing them, pausing, restarting and releasing the whole downloader, storing string values
 * under keys, attaching strategy listeners per url, and starting a download for an offer with a
 * click callback and a watcher.
 */
package com.anythink.china.common.download;

import android.content.Context;

import com.anythink.core.common.entity.OfferInfo;
import com.anythink.core.common.entity.RequestInfo;
import com.anythink.core.common.track.DownloadWatcher;

public interface Downloader {

    void addTask(Task task);

    void addTaskAt(Task task, int index);

    void cancelTask(Task task);

    void clear();

    int getStatus();

    boolean isInstalled(String pkgName);

    boolean isRunning();

    void pause();

    void registerCallback(String url, Strategy.StrategyCallback listener);

    void release();

    void removeTask(Task task);

    void removeTaskAt(Task task, int index);

    void restart();

    void saveValue(String key, String value);

    void saveValueWithLimit(String key, String value, int maxValueCount);

    void setConfig(DownloadConfig config);

    void setListener(Strategy.StrategyListener listener);

    void startDownload(Context context, RequestInfo orderInfo, OfferInfo offerInfo, String desc, String currentUserId, Runnable clickCallback, DownloadWatcher watcher);

    RetrofitClient.TaskInfo getTaskInfo(OfferInfo offerInfo);
}
