// Stand-in for the Tencent Cloud one-sentence ASR SDK's QCloudOneSentenceRecognizer (com.tencent.cloud.qcloudasrsdk.onesentence): recognises with sox + pocketsphinx.
package com.tencent.cloud.qcloudasrsdk.onesentence;

import android.app.Activity;

import com.tencent.cloud.qcloudasrsdk.onesentence.network.QCloudOneSentenceRecognitionParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class QCloudOneSentenceRecognizer {
    private final Activity activity;
    private QCloudOneSentenceRecognizerListener callback;

    /** The credentials are for Tencent Cloud, which the stand-in does not call. */
    public QCloudOneSentenceRecognizer(Activity activity, String appId, String secretId, String secretKey, String token) {
        this.activity = activity;
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    /** Recognises params' audio data on a background thread; the listener hears the answer on the UI thread. */
    public void recognize(final QCloudOneSentenceRecognitionParams params) {
        final QCloudOneSentenceRecognizerListener listener = callback;
        new Thread(() -> {
            String result = null;
            Exception error = null;
            try {
                result = recognize(params.getData(), params.getVoiceFormat());
            } catch (Exception e) {
                error = e;
            }
            final String json = result;
            final Exception exception = error;
            if (listener != null) {
                activity.runOnUiThread(() -> listener.recognizeResult(this, json, exception));
            }
        }, "qcloud-asr").start();
    }

    /** sox makes the audio 16 kHz mono 16-bit (undithered: same audio, same text), pocketsphinx transcribes it; answers {"Response":{"Result","RequestId","AudioDuration","WordSize"}}. */
    private static String recognize(byte[] data, String format) throws Exception {
        File audio = File.createTempFile("qcloud-asr", "." + format);
        File wav = File.createTempFile("qcloud-asr", ".wav");
        try {
            try (OutputStream out = new FileOutputStream(audio)) {
                out.write(data);
            }
            run("sox", "-D", audio.getPath(), "-r", "16000", "-c", "1", "-b", "16", "-e", "signed-integer", wav.getPath());
            String text = run("pocketsphinx_continuous", "-infile", wav.getPath(), "-logfn", "/dev/null").trim().replaceAll("\\s+", " ");
            return new JSONObject().put("Response", new JSONObject()
                    .put("Result", text)
                    .put("RequestId", UUID.randomUUID().toString())
                    .put("AudioDuration", (wav.length() - 44) / 32)
                    .put("WordSize", 0)).toString();
        } finally {
            audio.delete();
            wav.delete();
        }
    }

    /** Runs a command; returns its output, or throws with it when the command fails. */
    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            process.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stdout = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stdout.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            String output = new String(out.toByteArray(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException(command[0] + " failed: " + output.trim());
            }
            return output;
        } finally {
            process.destroy();
        }
    }
}
