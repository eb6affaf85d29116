/*
 * Supplies the id ApiClient sends as X-Device-Id; getOaid returns the same value.
 */
package api;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * 设备标识
 */
public class DeviceInfo {

    /** 设备唯一标识（ANDROID_ID，取不到时为保存下来的随机 UUID） */
    public static String getDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    /** 本构建没有 OAID 服务，以设备唯一标识代替 */
    public static String getOaid() {
        return getDeviceId();
    }
}
