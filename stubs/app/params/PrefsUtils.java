// Stand-in for the outside preferences helper that the copied app.params code (DeviceParamsProvider) calls.
package app.params;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.core.util.AndroidIdReader;

public class PrefsUtils {
    private static final Map<String, String> cache = new HashMap<>();

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static PrefsUtils of(Context context) {
        return new PrefsUtils();
    }

    /** The value read once by reader and kept under key for the life of the process. */
    public String readCached(String key, AndroidIdReader reader) {
        synchronized (cache) {
            if (!cache.containsKey(key)) {
                cache.put(key, reader.read());
            }
            return cache.get(key);
        }
    }
}
