// Stand-in for the outside logger the copied app.params code (DeviceParamsProvider) calls.
package app.core.log;

import android.util.Log;

import java.util.List;

public class Logger {
    private static final Logger GLOBAL = new Logger();

    public static Logger global() {
        return GLOBAL;
    }

    public void error(List<String> tags, String message, Throwable t) {
        Log.e(String.valueOf(tags), message, t);
    }
}
