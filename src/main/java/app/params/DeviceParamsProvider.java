/*
 * Fills a JSON object with device identification fields: the carrier name and MCC/MNC from the
 * telephony service, a client UDID and an open UDID. Both ids are cached in static fields of
 * DeviceIdHolder, so once a call succeeds, later calls reuse them without touching preferences.
 * Each id is read from, or written to, the same preferences file and then gets the holder's suffix
 * appended.
 */
package app.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.Config;
import app.core.log.Logger;
import app.core.util.AndroidIdReader;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceParamsProvider extends BaseParams {
    public final Context context;
    public final ParamWriter holder;
    public final AppInfo settings;
    public DeviceParamsProvider(Context context, AppInfo settings, ParamWriter holder) {
        super(false, false);
        this.context = context;
        this.holder = holder;
        this.settings = settings;
    }

    @Override
    public String getName() {
        return "DeviceParams";
    }

    @Override
    public boolean fillDeviceParams(JSONObject json) {
        Config config = settings.config;
        // Carrier fields are written when there is no config or the config enables them; only an
        // explicit false skips them.
        if (!(config != null && !config.carrierEnabled)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
            // Name and operator code are added only when UserManager.isUsable accepts them, so a
            // missing telephony service or blank values leave the keys out.
            if (UserManager.isUsable(carrierName)) {
                ParamWriter.put(json, "carrier", carrierName);
            }
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String mccMnc = telephonyManager != null ? telephonyManager.getNetworkOperator() : null;
            if (UserManager.isUsable(mccMnc)) {
                ParamWriter.put(json, "mcc_mnc", mccMnc);
            }
        }
        DeviceIdHolder idHolder = (DeviceIdHolder) holder.idSource;
        String cachedUDID = DeviceIdHolder.clientUdid;
        // On a cache miss the id comes from preferences, or a new random UUID is generated and
        // saved asynchronously through apply.
        if (TextUtils.isEmpty(cachedUDID)) {
            try {
                SharedPreferences prefs = PrefsUtils.getSharedPreferences(idHolder.context, "snssdk_openudid", 0);
                cachedUDID = prefs.getString("clientudid", null);
                if (UserManager.isValidId(cachedUDID)) {
                    idHolder.udidStore.resolve(cachedUDID, null, new IdCallback(idHolder.udidStore));
                } else {
                    cachedUDID = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("clientudid", cachedUDID);
                    editor.apply();
                }
                if (!TextUtils.isEmpty(cachedUDID)) {
                    cachedUDID += idHolder.idSuffix;
                }
                DeviceIdHolder.clientUdid = cachedUDID;
            } catch (Throwable t) {
                idHolder.owner.logger.error(idHolder.logTags, "getClientUDID failed", t);
                // After a failure the static cache stays empty, so the next call repeats the
                // lookup while this one writes an empty string.
                cachedUDID = "";
            }
        }
        ParamWriter.put(json, "clientudid", cachedUDID);
        idHolder = (DeviceIdHolder) holder.idSource;
        String deviceId = DeviceIdHolder.openUdid;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
            Config idConfig = idHolder.appInfo.config;
            // The Android ID is read only when there is no config or the config allows it;
            // otherwise deviceId stays empty and the fallback below runs.
            if (idConfig == null || idConfig.androidIdEnabled) {
                Context idContext = idHolder.context;
                try {
                    deviceId = PrefsUtils.of(idContext).readCached("Secure.getString_android_id", new AndroidIdReader(idContext));
                } catch (Throwable t) {
                    Logger.global().error(Collections.singletonList("HardwareUtils"), "Get androidId failed", t);
                    deviceId = null;
                }
            }
            try {
                // The Android ID is used only if UserManager.isValidId accepts it and it differs
                // from one fixed rejected value; the store call returns the id used from here on.
                if (UserManager.isValidId(deviceId) &&
                        !"9774d56d682e549c".equals(deviceId)) {
                    deviceId = idHolder.androidIdStore.store(null, deviceId);
                } else {
                    // Fall back to a stored random id when the Android ID is unusable.
                    SharedPreferences prefs = PrefsUtils.getSharedPreferences(idHolder.context, "snssdk_openudid", 0);
                    String storedUDID = prefs.getString("openudid", null);
                    if (!UserManager.isValidId(storedUDID)) {
                        SecureRandom random = new SecureRandom();
                        // Eighty random bits printed in hexadecimal give at most 20 characters,
                        // and leading zero digits are dropped, so the string can be shorter.
                        String generatedId = new BigInteger(80, random).toString(16);
                        if (generatedId.charAt(0) == '-') {
                            generatedId = generatedId.substring(1);
                        }
                        // Left-pad with 'F' to at least 13 characters.
                        int len = 13 - generatedId.length();
                        // For example, a 10-character result gives len 3 and becomes "FFF"
                        // followed by those 10 characters; results of 13 or more characters are
                        // left unchanged.
                        if (len > 0) {
                            StringBuilder sb = new StringBuilder();
                            while (len > 0) {
                                sb.append('F');
                                len--;
                            }
                            sb.append(generatedId);
                            generatedId = sb.toString();
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("openudid", generatedId);
                        editor.apply();
                        deviceId = generatedId;
                    } else {
                        // An existing valid stored id is kept and registered with the udid store
                        // instead of being replaced.
                        idHolder.udidStore.store(storedUDID, null);
                        deviceId = storedUDID;
                    }
                }
            } catch (Throwable t) {
                idHolder.owner.logger.error(idHolder.logTags, "getOpenUdid failed", t);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                deviceId = UserManager.newBuilder(deviceId).append(idHolder.idSuffix).toString();
            }
            // Only a non-empty id is cached, so an empty or null result makes the next call retry
            // the whole lookup.
            if (!TextUtils.isEmpty(deviceId)) {
                DeviceIdHolder.openUdid = deviceId;
            }
        }
        ParamWriter.put(json, "openudid", deviceId);
        // The method returns true even when the id lookups fail.
        return true;
    }
}
