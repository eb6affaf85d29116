// Stand-in for the outside ParamWriter that the copied app.params code (DeviceParamsProvider) uses.
package app.params;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamWriter {
    /** Where the device ids come from (a DeviceIdHolder). */
    public Object idSource;

    public static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
