// Stand-in for the outside Android id reader the copied app.params code (DeviceParamsProvider) passes to PrefsUtils.
package app.core.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdReader {
    private final Context context;

    public AndroidIdReader(Context context) {
        this.context = context;
    }

    public String read() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
