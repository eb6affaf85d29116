// Stand-in for the outside BaseParams that the copied app.params code (DeviceParamsProvider) extends.
package app.params;

import org.json.JSONObject;

public abstract class BaseParams {
    public final boolean required;
    public final boolean retried;

    public BaseParams(boolean required, boolean retried) {
        this.required = required;
        this.retried = retried;
    }

    public abstract String getName();

    /** Puts this provider's device parameters into json; true when done. */
    public abstract boolean fillDeviceParams(JSONObject json);
}
