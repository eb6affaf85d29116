/*
 * Obtains and checks offline TTS licenses from one of three sources: a cached file, a signed HTTPS
 * request to the cloud TTS API, or a license string supplied by the caller. doAnthOnline drives
 * the online path. It tries the cached license in the app's files directory through
 * QCloudOflineTtsNative and calls getOnlineAuthLicense when the cache is missing, rejected or near
 * expiry, or when renewal is forced. It then feeds the server reply back to the native layer and
 * saves it on success. getOnlineAuthLicense signs its request with TC3-HMAC-SHA256 using hmac256,
 * sha256Hex and the hex helpers, native result codes become AuthError values through
 * getErrorFromNative, and the static mIsDevHost flag picks the test or production host for every
 * caller.
 */
package com.tencent.cloud.libqcloudtts.engine.offlineModule.auth;

import android.content.Context;

import com.tencent.cloud.libqcloudtts.engine.offlineModule.QCloudOflineTtsNative;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class QCloudSdkAuth {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The chosen host appears in the URL, the Host header and the signed canonical headers, so all
     * three always agree.
     */
    public static final String HOST = "tts.tencentcloudapi.com";
    public static final String DEV_HOST = "tts.test.tencentcloudapi.com";
    public static final String SERVICE = "tts";
    /**
     * File name under Context.getFilesDir() where a reply accepted by the native layer is cached
     * and read back on the next doAnthOnline call.
     */
    public static final String LIC_NAME = "qcloud_tts.lic";
    /**
     * Static and mutable, so setting it affects every later online request in the process; true
     * sends requests to DEV_HOST instead of HOST.
     */
    public static Boolean mIsDevHost = false;

    /**
     * Result of getOnlineAuthLicense: mCode 0 means mResponse holds a non-empty body, -1 means a
     * non-200 status or a URL or I/O error, and -2 means an empty 200 body; mResponse is null for
     * each non-zero code.
     */
    public static class ResponseInfo {
        public String mResponse;
        public int mCode;

        public ResponseInfo(String response, int code) {
            mResponse = response;
            mCode = code;
        }
    }

    /**
     * Sizes the buffer from available() and decodes the bytes with the platform default charset;
     * any IOException, including a missing file, gives null.
     */
    public static String readStringFromFile(File file) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Overwrites fn with the string's default-charset bytes; any exception prints its stack trace
     * and returns false.
     */
    public static boolean WriteStringToFile(String fn, String write_str) {
        try {
            FileOutputStream s = new FileOutputStream(fn);
            s.write(write_str.getBytes());
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Produces lowercase hex, two characters per byte in input order, so a 32-byte SHA-256 digest
     * becomes 64 characters; an empty array gives an empty string.
     */
    public static String encodeHexString(byte[] byteArray) {
        StringBuffer hexStringBuffer = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            hexStringBuffer.append(byteToHex(byteArray[i]));
        }
        return hexStringBuffer.toString();
    }

    /**
     * Masking with 0xF after the shift drops the sign extension of negative bytes: for (byte)
     * 0xAB, which is -85, -85 >> 4 is -6, and -6 & 0xF is 10, so the result is "ab".
     */
    public static String byteToHex(byte num) {
        char[] hexDigits = new char[2];
        hexDigits[0] = Character.forDigit((num >> 4) & 0xF, 16);
        hexDigits[1] = Character.forDigit((num & 0xF), 16);
        String hexstring = new String(hexDigits);
        return hexstring;
    }

    /**
     * Sends one ActivateAuth POST carrying the app key and device ID, signed in steps: hash the
     * canonical request, build the string to sign from the timestamp and date scope, derive the
     * signing key by chained HMACs, then send the signature in the Authorization header. URL and
     * I/O failures come back as ResponseInfo codes rather than exceptions.
     */
    public static ResponseInfo getOnlineAuthLicense(String host, String service, String secretId,
                                      String secretKey, String token, String appId, String deviceID,
                                                     String deviceInfo) {
        InputStream inputStream = null;
        try {
            URL url = new URL("https://" + host);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // A timeout throws a SocketTimeoutException, which is an IOException and so becomes
            // code -1.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(8000);

            long timestamp = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Dividing by 1000 and appending "000" truncates to whole seconds; the date is
            // formatted in UTC, so the credential scope and the signing key use the same UTC day
            // as the X-TC-Timestamp value.
            String date = sdf.format(new Date(Long.valueOf(timestamp / 1000L + "000")));

            // ************* 步骤 1：拼接规范请求串 *************
            String httpRequestMethod = "POST";
            String canonicalUri = "/";
            String canonicalQueryString = "";
            // Must match the Content-Type and Host headers actually sent below byte for byte, and
            // signedHeaders must name the same headers in the same order; the signature covers
            // these values, so changing a sent header without changing this string invalidates it.
            String canonicalHeaders = "content-type:application/json; charset=utf-8\n" + "host:" + host + "\n";
            String signedHeaders = "content-type;host";

            // This exact string is both hashed here and written to the connection later, so any
            // change to the JSON must be made before hashing.
            String payload = "{\"Key\":\""+ appId + "\",\"DeviceId\":\"" + deviceID + "\",\"DeviceInfo\":\"" + deviceInfo + "\"}";
            String hashedRequestPayload = sha256Hex(payload);
            String canonicalRequest = httpRequestMethod + "\n"
                    + canonicalUri + "\n"
                    + canonicalQueryString + "\n"
                    + canonicalHeaders + "\n"
                    + signedHeaders + "\n"
                    + hashedRequestPayload;

            // ************* 步骤 2：拼接待签名字符串 *************
            String algorithm = "TC3-HMAC-SHA256";
            // Seconds since the epoch; the same value goes into the string to sign and the
            // X-TC-Timestamp header, and the two must match.
            String timestampStr = String.valueOf((int) (timestamp / 1000L));
            String credentialScope = date + "/" + service + "/tc3_request";
            String hashedCanonicalRequest = sha256Hex(canonicalRequest);
            String stringToSign = algorithm + "\n" + timestampStr + "\n" + credentialScope + "\n" + hashedCanonicalRequest;

            // ************* 步骤 3：计算签名 *************
            byte[] secretDate = hmac256(("TC3" + secretKey).getBytes(UTF8), date);
            // Each HMAC is keyed by the previous output, starting from "TC3" plus the secret key
            // and then chaining the date, the service and "tc3_request"; this order cannot change,
            // and the final HMAC over stringToSign is hex-encoded as the signature.
            byte[] secretService = hmac256(secretDate, service);
            byte[] secretSigning = hmac256(secretService, "tc3_request");
            StringBuffer hexStringBuffer = new StringBuffer();
            hexStringBuffer.append(encodeHexString(hmac256(secretSigning, stringToSign)));
            String signature =  hexStringBuffer.toString();

            // Only the secret ID travels in the header; the secret key is used solely to derive
            // the signing key.
            String authorization = algorithm + " Credential=" + secretId + "/" + credentialScope
                                   + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature;

            // ************* 步骤 4：拼接 Authorization *************
            conn.setRequestProperty("Authorization", authorization);
            // ************* 步骤 5：构造并发起请求 *************
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Host", host);
            conn.setRequestProperty("X-TC-Action", "ActivateAuth");
            conn.setRequestProperty("X-TC-Timestamp", timestampStr);
            conn.setRequestProperty("X-TC-Version", "2019-08-23");
            conn.setRequestProperty("X-TC-Region", "ap-guangzhou");
            // A token header is added only for a string of two or more characters; a null, empty
            // or one-character token sends none.
            if (token != null && token.length() > 1) {
                conn.setRequestProperty("X-TC-Token", token);
            }

            // Opening the output stream connects, and the body is fully written before the status
            // is read.
            DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
            writer.write(payload.getBytes());
            writer.flush();
            writer.close();

            // Any status other than 200 returns code -1 without reading the error body.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            } else {
                conn.getResponseCode();
                return new ResponseInfo(null, -1);
            }
            BufferedReader result = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder body = new StringBuilder("");
            String inputLine = "";
            // readLine strips line breaks, so a multi-line reply is joined without newlines.
            while ((inputLine = result.readLine()) != null) {
                body.append(inputLine);
            }
            if (body.length() < 1) {
                return new ResponseInfo(null, -2);
            }
            String responseBody = body.toString();
            return new ResponseInfo(responseBody, 0);
        } catch (MalformedURLException e) {
            return new ResponseInfo(null, -1);
        } catch (UnsupportedEncodingException e) {
            return new ResponseInfo(null, -1);
        } catch (IOException e) {
            return new ResponseInfo(null, -1);
        }
    }

    /**
     * Returns the raw 32-byte HMAC-SHA256 of msg's UTF-8 bytes under key; getOnlineAuthLicense
     * chains it to derive the signing key.
     */
    public static byte[] hmac256(byte[] key, String msg) {
        Mac mac = null;
        try {
            mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, mac.getAlgorithm());
            mac.init(secretKeySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return mac.doFinal(msg.getBytes(UTF8));
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex characters, used for both the
     * payload hash and the canonical-request hash.
     */
    public static String sha256Hex(String s) {
        byte[] d = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            d = md.digest(s.getBytes(UTF8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeHexString(d).toLowerCase();
    }

    /**
     * Maps native return codes 0 to 10 in order onto AuthErrorCode constants; 10 and any value
     * outside that range both give OFFLINE_AUTH_UNKNOWN_ERROR.
     */
    public static AuthError getErrorFromNative(int e) {
        AuthError error;
        switch (e) {
            case 0:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_SUCCESS);
                break;
            case 1:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_PARAMETERS_ERROR);
                break;
            case 2:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_PACKAGENAME_ERROR);
                break;
            case 3:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_DEVICE_ID_ERROR);
                break;
            case 4:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_GET_DEVICE_ID_FAILED);
                break;
            case 5:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_PLATFORM_ERROR);
                break;
            case 6:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_BIZCODE_ERROR);
                break;
            case 7:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_EXPIRED);
                break;
            case 8:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_JSON_PARSE_FAILED);
                break;
            case 9:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_DECODE_ERROR);
                break;
            case 10:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_UNKNOWN_ERROR);
                break;
            default:
                error = new AuthError(AuthErrorCode.OFFLINE_AUTH_UNKNOWN_ERROR);
                break;
        }
        return error;
    }

    /**
     * Compares the native expire time, as epoch seconds, against now and counts whole days left by
     * integer division; three days or less, or an expiry already passed, means renewal. Example:
     * 345599 s left is 95 hours, so 3 days, which gives true; 345600 s is 4 days, which gives
     * false.
     */
    public static boolean needRenewal() {
        long now = System.currentTimeMillis() / 1000L;
        long left = new QCloudOflineTtsNative().getExpireTime() - now;
        if (left / 3600 / 24 <= 3) {
            return true;
        }
        return false;
    }

    /**
     * Returns success without network access when the cached license passes native checks, renewal
     * is not forced and more than three days remain. Otherwise it requests a new license. If a
     * cache was already accepted (use_lic) and the request, the Error check or JSON parsing fails,
     * it still reports success, with the cached voice list but an empty expire time and response.
     */
    public static QCloudOfflineAuthInfo doAnthOnline(Context context, boolean renewal, String secretId,
                                                     String secretKey, String token, String appID,  String deviceInfo) {
        // Token may be null, but the context and the other credentials are required; a missing one
        // yields a parameters error with all strings empty.
        if (context == null || appID == null || secretId == null || secretKey == null || deviceInfo == null) {
            return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_PARAMETERS_ERROR), "", "", "", "");
        }
        // The device ID goes into the license request; the voice list read here is the value
        // returned when no later auth call replaces it.
        String deviceID = new QCloudOflineTtsNative().getDeviceId(context);
        String voiceAuthList = new QCloudOflineTtsNative().getAuthVoiceList();
        int nativeCode = 0;
        String expireString = "";
        boolean use_lic = false;
        File filesDir = context.getFilesDir();
        File file = new File(filesDir.toString() + "/" + LIC_NAME);
        if (file.exists() && file.length() != 0) {
            String cache = readStringFromFile(file);
            // With renewal true the cache is not handed to the native layer, and use_lic stays
            // false below, so a failed online request then reports an error.
            if (cache != null && renewal != true) {
                nativeCode = new QCloudOflineTtsNative().doAuthJson(context, cache, deviceInfo);
                voiceAuthList = new QCloudOflineTtsNative().getAuthVoiceList();
            }
            /* 本地授权成功并且不需要重新下载license则返回成功 */
            if (nativeCode == 0 && renewal != true){
                if(!needRenewal()) {
                    long expireTime = new QCloudOflineTtsNative().getExpireTime();
                    String voiceAuth = new QCloudOflineTtsNative().getAuthVoiceList();
                    // Multiplying epoch seconds by 1000 gives milliseconds for the formatter,
                    // which uses the device's default time zone; a non-positive expire time leaves
                    // the string empty.
                    String expireTimeString = expireTime > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                            format(expireTime * 1000L) : expireString;
                    return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_SUCCESS),"",
                            deviceID, expireTimeString, voiceAuth);
                }
                // 本地授权有效，在线续期失败时仍可返回成功
                use_lic = true;
            }
        }

        ResponseInfo response = null;
        if (mIsDevHost) {
            response = getOnlineAuthLicense(DEV_HOST, SERVICE, secretId, secretKey, token, appID, deviceID, "");
        } else {
            response = getOnlineAuthLicense(HOST, SERVICE, secretId, secretKey, token, appID, deviceID, "");
        }
        // Any non-zero ResponseInfo code ends here; without an accepted cache the result is a
        // network failure with an empty device ID.
        if (response.mCode != 0) {
            if (use_lic) {
                return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_SUCCESS), "",
                        deviceID, "", voiceAuthList);
            }
            return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_NETWORK_CONNECT_FAILED), "", "", "", voiceAuthList);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response.mResponse);
                // A reply counts as a server-side failure only if Response.Error exists; a body
                // without a Response object falls through to the native check.
                if (jsonObject.has("Response")) {
                    JSONObject responseObject = jsonObject.getJSONObject("Response");
                    if (responseObject.has("Error")) {
                        if (use_lic) {
                            return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_SUCCESS), "",
                                    deviceID, "", voiceAuthList);
                        }
                        String resString = response.mResponse;
                        return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_NETWORK_SERVER_AUTH_FAILED), resString, deviceID, "", "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (use_lic) {
                    return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_SUCCESS), "",
                            deviceID, "", voiceAuthList);
                }
                // The unparsed body is returned in the response field alongside the parse error.
                return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_JSON_PARSE_FAILED), response.mResponse, deviceID, "", "");
            }
        }
        String responseString = response.mResponse;
        // The full reply JSON is handed to the native layer for verification, and the expire time
        // and voice list are read back only after that call.
        nativeCode = new QCloudOflineTtsNative().doAuthJson(context, responseString, deviceInfo);
        long expireTime = new QCloudOflineTtsNative().getExpireTime();
        voiceAuthList = new QCloudOflineTtsNative().getAuthVoiceList();
        /*返回过期时间*/
        expireString = expireTime > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(expireTime * 1000L) : expireString;
        if (nativeCode != 0) {
            return new QCloudOfflineAuthInfo(getErrorFromNative(nativeCode), response.mResponse, deviceID, expireString, voiceAuthList);
        }

        // The reply is cached only after the native layer accepts it, so a rejected license never
        // overwrites an earlier cache file.
        WriteStringToFile(file.toString(), responseString);
        return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_SUCCESS), response.mResponse, deviceID, expireString, voiceAuthList);
    }

    /**
     * Authorizes from a license string supplied by the caller, with no network request and no
     * cache file. The result's response and device ID are always empty, while the expire time and
     * voice list come from the native layer after doAuthLic.
     */
    public static QCloudOfflineAuthInfo doAnthString(Context context, String dba, String deviceInfo, String appId) {
        if (context == null || dba == null || deviceInfo == null || appId == null) {
            return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_PARAMETERS_ERROR), "", "", "", "");
        }
        int nativeCode = new QCloudOflineTtsNative().doAuthLic(context, dba, deviceInfo, appId);
        long expireTime = new QCloudOflineTtsNative().getExpireTime();
        /*返回过期时间*/
        String expireTimeString = expireTime > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(expireTime * 1000L) : "";
        String voiceAuthList = new QCloudOflineTtsNative().getAuthVoiceList();
        if (nativeCode != 0) {
            return new QCloudOfflineAuthInfo(getErrorFromNative(nativeCode), "", "", expireTimeString, voiceAuthList);
        }
        return new QCloudOfflineAuthInfo(new AuthError(AuthErrorCode.OFFLINE_AUTH_SUCCESS), "", "", expireTimeString, voiceAuthList);
    }
}
