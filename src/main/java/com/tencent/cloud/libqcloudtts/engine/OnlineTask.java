/*
 * Calls the cloud text-to-voice API over HTTP and turns its JSON reply into audio for one text.
 * call() runs doOnline, which builds the form parameters in a TreeMap so they stay sorted by key.
 * doOnline signs them with generateSign, posts them and parses the body through toTtsAudio into
 * mTtsAudio. The listener is then told the outcome with engine type 0, whatever the result, and
 * the same error is returned (null on success).
 */
package com.tencent.cloud.libqcloudtts.engine;

import android.util.Base64;

import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsErrorCode;
import com.tencent.cloud.libqcloudtts.TtsServiceError;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTask implements Callable<TtsError> {
    public static final String TAG = "OnlineTask";
    public static final String HMAC_SHA1 = "HmacSHA1";
    public final String METHOD = "POST";
    public final String DOMAIN = "tts.tencentcloudapi.com";
    public final String PATH = "";
    public final String PROTOCOL = "https";
    /**
     * Address the request is posted to; the signature is computed from METHOD, DOMAIN and PATH,
     * not from this value.
     */
    public static String SERVER_URL = "http://127.0.0.1:8765/"; // 服务地址（签名仍按 DOMAIN 计算），原为 PROTOCOL + "://" + DOMAIN + "/" + PATH
    public TtsText mText;
    public TaskResultListener mListener;

    /**
     * Holds the parsed reply. toTtsAudio fills it and call() reads it after doOnline returns, so
     * one instance serves a single request.
     */
    public TtsAudio mTtsAudio;

    public OnlineTask(TtsText text, TaskResultListener listener) {
        mText = text;
        mListener = listener;
        mTtsAudio = new TtsAudio();
    }

    private TtsError doOnline() {
        String content = mText.getText();
        try {
            HttpURLConnection conn;
            URL url = new URL(SERVER_URL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(METHOD);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            String userAgent;
            // The extra user-agent part is appended only when it is non-empty; since it is
            // dereferenced, the config must not return null.
            if (UserConfig.getInstance().getExtraUserAgent().length() > 0) {
                userAgent = String.format("Android-sdk-%s-%s", "v2.0.7", UserConfig.getInstance().getExtraUserAgent());
            } else {
                userAgent = String.format("Android-sdk-%s", "v2.0.7");
            }
            conn.setRequestProperty("User-Agent", userAgent);
            // Both timeouts are in milliseconds, as HttpURLConnection expects.
            conn.setConnectTimeout(UserConfig.getInstance().getConnectTimeout());
            conn.setReadTimeout(UserConfig.getInstance().getReadTimeout());

            // 组装请求参数(请求参数请按字典序排序以下参数)
            TreeMap<String, Object> requestParam = new TreeMap<>(UserConfig.getInstance().getOnlineParam());
            // The fixed fields are put after the user's online params are copied, so they override
            // any entries with the same name.
            requestParam.put("Action", "TextToVoice");
            requestParam.put("Version", "2019-08-23");
            // Timestamp is in seconds; Nonce is derived from it, for example 1000 gives 1090.
            requestParam.put("Timestamp", System.currentTimeMillis() / 1000);
            requestParam.put("Nonce", System.currentTimeMillis() / 1000 + 90);
            requestParam.put("SessionId", UUID.randomUUID().toString());
            requestParam.put("Text", content);

            requestParam.put("SecretId", UserConfig.getInstance().getSecretId());
            requestParam.put("Region", UserConfig.getInstance().getRegion());
            // Token is signed and sent only when the config provides one.
            if (UserConfig.getInstance().getToken() != null) {
                requestParam.put("Token", UserConfig.getInstance().getToken());
            }

            // 调用签名函数生成Signature
            String signature = generateSign(requestParam);
            // If signing fails, an error is returned before any request is written.
            if (signature == null) {
                return new TtsError(TtsErrorCode.TTS_ERROR_CODE_GENERATE_SIGN_FAIL);
            }
            // Signature is added after signing, so it is sent with the other fields but is not
            // part of the signed string.
            requestParam.put("Signature", signature);

            // 封装请求参数
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> entry : requestParam.entrySet()) {
                String fmt = "%s=%s";
                // Values are URL-encoded for the body but signed raw; for example, Text "a b" is
                // signed as "a b" and sent as "a+b".
                sb.append(String.format(Locale.CHINESE, fmt, entry.getKey(), URLEncoder.encode(entry.getValue().toString(), "UTF-8")));
                sb.append("&");
            }
            // The fixed keys guarantee the map is non-empty, so a trailing "&" always exists to
            // remove.
            sb.deleteCharAt(sb.lastIndexOf("&"));
            byte[] requestData = sb.toString().getBytes("UTF-8");

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(requestData);
            wr.flush();
            wr.close();

            // Only HTTP 200 is parsed. Any other status becomes an IOException carrying the status
            // message and is mapped below to a network error, as are malformed-URL and encoding
            // failures.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                StringBuilder builder = new StringBuilder("");
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                int count = builder.length();
                // An empty body is treated as a decode failure.
                if (count < 1) {
                    return new TtsError(TtsErrorCode.TTS_ERROR_CODE_DECODE_FAIL);
                }
                String rsp = builder.toString();
                toTtsAudio(rsp);
                if (!mTtsAudio.getSuccess()) {
                    // A failed reply without both a non-empty code and a non-empty message is
                    // reported as a decode error. Otherwise the code, message and raw body become
                    // a service error, which MixTask checks for RequestLimitExceeded.
                    if (mTtsAudio.getErrMsg() == null || mTtsAudio.getErrCode() == null || mTtsAudio.getErrMsg().length() <= 0 || mTtsAudio.getErrCode().length() <= 0) {
                        return new TtsError(TtsErrorCode.TTS_ERROR_CODE_DECODE_FAIL);
                    }
                    return new TtsError(new TtsServiceError(mTtsAudio.getErrCode(), mTtsAudio.getErrMsg(), rsp));
                }
            } else {
                    throw new IOException(conn.getResponseMessage());
            }
        } catch (MalformedURLException e) {
            return new TtsError(TtsErrorCode.TTS_ERROR_CODE_NETWORK_CONNECT_FAILED, e);
        } catch (UnsupportedEncodingException e) {
            return new TtsError(TtsErrorCode.TTS_ERROR_CODE_NETWORK_CONNECT_FAILED, e);
        } catch (IOException e) {
            return new TtsError(TtsErrorCode.TTS_ERROR_CODE_NETWORK_CONNECT_FAILED, e);
        }
        // Null signals success; the audio is already in mTtsAudio.
        return null;
    }

    /**
     * Builds the string to sign: METHOD, DOMAIN, "/", PATH and "?", followed by key=value pairs in
     * the TreeMap's sorted order, joined by "&". With the empty PATH and params {A=1, B=2}, this
     * gives "POST" + DOMAIN + "/?A=1&B=2". It HMAC-SHA1s that string with the configured secret
     * key and Base64-encodes the result without line wraps; it returns null on any crypto or
     * encoding failure.
     */
    private String generateSign(Map<String, Object> params) {
        String fmt = "%s%s/%s?";
        String strSign = String.format(Locale.CHINESE, fmt, METHOD, DOMAIN, PATH);
        // 参数首部填充HTTP请求方法
        StringBuilder sign = new StringBuilder(strSign);
        // 拼接请求参数 - 【参数升序排列，使用&拼接】如：a=11&b=2&c=3
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            fmt = "%s=%s";
            sign.append(String.format(Locale.CHINESE, fmt, entry.getKey(), String.valueOf(entry.getValue())));
            sign.append("&");
        }
        // 去除最末尾的 & 符尾部
        sign.deleteCharAt(sign.lastIndexOf("&"));
        String sign_ret = null;
        try {
            // The key bytes come from getBytes() with the platform default charset, while the
            // signed text uses UTF-8.
            SecretKeySpec signingKey = new SecretKeySpec(UserConfig.getInstance().getSecretKey().getBytes(), HMAC_SHA1);
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(sign.toString().getBytes("UTF-8"));
            sign_ret = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (InvalidKeyException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return sign_ret;
    }

    /**
     * Parses the reply into mTtsAudio, starting from failure so that an early return or a JSON
     * error leaves success false. An Error object yields the code and message. Otherwise it stores
     * Audio, RequestId and SessionId, and keeps the raw reply in extra under "respJson", which
     * TtsAdapter passes on to the user.
     */
    private void toTtsAudio(String rspJson) {
        mTtsAudio.setSuccess(false);
        if (rspJson == null || rspJson.length() == 0) {
            return;
        }
        try {
            JSONObject jsonRes = new JSONObject(rspJson);
            JSONObject jsonObject = jsonRes.getJSONObject("Response");
            if (jsonObject == null) {
                return;
            }
            if (jsonObject.has("Error")) {
                JSONObject errorObject = jsonObject.getJSONObject("Error");
                mTtsAudio.setErrMsg(errorObject.getString("Message"));
                mTtsAudio.setErrCode(errorObject.getString("Code"));
            } else {
                mTtsAudio.setSuccess(true);
                mTtsAudio.setAudio(jsonObject.getString("Audio"));
                mTtsAudio.setRequestId(jsonObject.getString("RequestId"));
                mTtsAudio.setSessionId(jsonObject.getString("SessionId"));
                mTtsAudio.setExtra(new HashMap<String, Object>(){{
                    put("respJson", rspJson);
                }});
            }
        } catch (JSONException e) {
            mTtsAudio.setSuccess(false);
        }
    }

    @Override
    public TtsError call() throws Exception {
        // The listener hears every outcome, errors included, before the error is returned to the
        // waiting FutureTask.
        TtsError ret = doOnline();
        if (mListener != null) {
            mListener.onResult(mTtsAudio.getAudioStream(), mText, 0, mTtsAudio.getRequestId(), mTtsAudio.getExtra(), ret);
        }
        return ret;
    }
}
