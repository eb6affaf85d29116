// Stand-in for the outside logger the copied app.params code (HexUtils) calls.
package app.core.logging;

import android.util.Log;

import java.util.List;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger instance() {
        return INSTANCE;
    }

    public void error(List<String> tags, String message) {
        Log.e(String.valueOf(tags), message);
    }
}
