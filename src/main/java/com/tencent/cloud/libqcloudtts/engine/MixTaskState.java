/*
 * Process-wide mode state shared by every MixTask. It holds whether tasks run offline, when
 * offline mode began, whether an online probe is running and whether the service reported its
 * quota exceeded. getInstance builds one instance lazily, using double-checked locking on the
 * volatile field. release drops that instance, so the next getInstance starts again from the
 * defaults below.
 */
package com.tencent.cloud.libqcloudtts.engine;

public class MixTaskState {
    public volatile static MixTaskState singleton ;

    public static MixTaskState getInstance() {
        if (singleton == null) {
            synchronized(MixTaskState.class) {
                if (singleton == null) {
                    singleton = new MixTaskState();
                }
            }
        }
        return singleton;
    }

    public static void release() {
        synchronized(MixTaskState.class) {
            if (null != singleton) {
                singleton = null;
            }
        }
    }

    public volatile Boolean isOfflineTask = false;
    /**
     * Seconds since the epoch at which tasks switched to offline; a value of 0 or below means no
     * switch is recorded.
     */
    public volatile Long switchOfflineTime = Long.valueOf(-1);
    public volatile Boolean isCheckNetworking = false;

    /**
     * Set when the service answers RequestLimitExceeded; MixTask then stretches the probe
     * interval.
     */
    public volatile Boolean iSExceedMaxLimit = false;

    public Boolean getIsOfflineTask() {
        return this.isOfflineTask;
    }

    public void setIsOfflineTask(Boolean isOfflineTask) {
        this.isOfflineTask = isOfflineTask;
    }

    public Long getSwitchOfflineTime() {
        return this.switchOfflineTime;
    }

    public void setSwitchOfflineTime(Long switchTime) {
        this.switchOfflineTime = switchTime;
    }

    public Boolean getCheckNetworkingFlag() {
        return this.isCheckNetworking;
    }

    public void setCheckNetworkingFlag(Boolean flag) {
        this.isCheckNetworking = flag;
    }

    public Boolean getExceedMaxLimitFlag() {
        return this.iSExceedMaxLimit;
    }

    public void setExceedMaxLimitFlag(Boolean flag) {
        this.iSExceedMaxLimit = flag;
    }

}
