// Stand-in for the outside helper the copied app.params code (DataStatsParams, DeviceParamsProvider) calls as UserManager.
package app.params;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class UserManager {
    /** An event has no keys unless it names them. */
    public static List<String> defaultKeys() {
        return Collections.emptyList();
    }

    public static JSONObject toJson(EventParams params) {
        JSONObject json = new JSONObject();
        try {
            json.put("category", params.getCategory())
                    .put("name", params.getName())
                    .put("type_id", params.getTypeId())
                    .put("keys", new JSONArray(params.getKeys()))
                    .put("numbers", new JSONArray(params.getNumbers()))
                    .put("value", params.getValue());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        params.addParams(json);
        return json;
    }

    public static boolean isUsable(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** 13 to 128 letters, digits or dashes (DeviceParamsProvider pads the ids it makes to 13). */
    public static boolean isValidId(String id) {
        return id != null && id.matches("[0-9a-zA-Z-]{13,128}");
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
