// Stand-in for the outside AppInfo that the copied app.params code (DeviceParamsProvider) reads.
package app.params;

import app.core.Config;

public class AppInfo {
    public Config config;
}
