// Stand-in for the outside device id holder that the copied app.params code (DeviceParamsProvider) reads and fills.
package app.params;

import android.content.Context;

import java.util.List;

public class DeviceIdHolder {
    public static String clientUdid;
    public static String openUdid;
    public Context context;
    public IdStore udidStore;
    public IdStore androidIdStore;
    public String idSuffix;
    public IdOwner owner;
    public List<String> logTags;
    public AppInfo appInfo;
}
