// Stand-in for Tencent Cloud TTS (TextToVoice, v1 HmacSHA1 signature): speech synthesised with espeak-ng (+ sox for the sample rate).
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Speech {

    /**
     * Answers a TextToVoice request in Tencent's shape: {"Response":{"Audio","SessionId","RequestId"}} or {"Response":{"Error":{"Code","Message"},"RequestId"}}.
     * secretKeys / tokens: the temporary credentials handed out by api/v1/ali/tencent_tts, by SecretId.
     */
    static Map<String, Object> textToVoice(Map<String, String> params, Map<String, String> secretKeys, Map<String, String> tokens) {
        String requestId = UUID.randomUUID().toString();
        String secretKey = secretKeys.get(params.get("SecretId"));
        if (!"TextToVoice".equals(params.get("Action"))) return error("InvalidAction", "Action " + params.get("Action") + " is not supported", requestId);
        if (secretKey == null) return error("AuthFailure.SecretIdNotFound", "SecretId not found", requestId);
        // No Timestamp or Nonce check is made, unlike Tencent Cloud, which rejects requests whose
        // timestamp is too old.
        if (!sign(params, secretKey).equals(params.get("Signature"))) return error("AuthFailure.SignatureFailure", "Signature does not match", requestId);
        if (!tokens.get(params.get("SecretId")).equals(params.get("Token"))) return error("AuthFailure.TokenFailure", "Token does not match", requestId);
        String text = params.getOrDefault("Text", "").trim();
        if (text.isEmpty()) return error("InvalidParameterValue.TextEmpty", "Text is empty", requestId);
        boolean chinese = StandInAi.hasChinese(text);
        if (text.length() > (chinese ? 150 : 500)) return error("InvalidParameterValue.TextTooLong", "Text is too long", requestId);
        try {
            byte[] audio = synthesise(text, chinese, params);
            return Catalog.obj("Response", Catalog.obj("Audio", Base64.getEncoder().encodeToString(audio),
                    "SessionId", params.getOrDefault("SessionId", ""), "RequestId", requestId));
        } catch (IOException | InterruptedException e) {
            return error("InternalError", "synthesis failed: " + e.getMessage(), requestId);
        }
    }

    private static Map<String, Object> error(String code, String message, String requestId) {
        return Catalog.obj("Response", Catalog.obj("Error", Catalog.obj("Code", code, "Message", message), "RequestId", requestId));
    }

    /** Base64(HmacSHA1(key, "POST" + host + "/?" + sorted k=v joined with &)) over every parameter but Signature */
    static String sign(Map<String, String> params, String secretKey) {
        StringBuilder text = new StringBuilder("POSTtts.tencentcloudapi.com/?");
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("Signature")) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.setLength(text.length() - 1);
        try {
            // Always uses HmacSHA1. A SignatureMethod of HmacSHA256, which Tencent Cloud accepts,
            // is not honoured, so such requests fail the signature match.
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * espeak-ng voice by the text's language, speed from Speed (-2..6 → words per minute), loudness from Volume (-10..10),
     * female/male variant by the voice type's parity; WAV at SampleRate (default 16000), or raw samples for Codec "pcm".
     * Codec "mp3" gets WAV too: no MP3 encoder here (Android's player recognises WAV by its header).
     */
    static byte[] synthesise(String text, boolean chinese, Map<String, String> params) throws IOException, InterruptedException {
        double speed = Double.parseDouble(params.getOrDefault("Speed", "0"));
        double volume = Double.parseDouble(params.getOrDefault("Volume", "0"));
        int voiceType = (int) Double.parseDouble(params.getOrDefault("VoiceType", "0"));
        String rate = String.valueOf((int) Double.parseDouble(params.getOrDefault("SampleRate", "16000")));
        String voice = (chinese ? "cmn" : "en-us") + (voiceType % 2 == 1 ? "+f3" : "+m3");
        File raw = File.createTempFile("tts", ".wav");
        File out = File.createTempFile("tts", "pcm".equalsIgnoreCase(params.get("Codec")) ? ".raw" : ".wav");
        try {
            run("espeak-ng", "-v", voice, "-s", String.valueOf((int) (175 * (1 + 0.25 * speed))), "-a", String.valueOf((int) (100 + 8 * volume)),
                    "-w", raw.getPath(), text);
            try {
                run("sox", raw.getPath(), "-r", rate, "-c", "1", "-b", "16", "-e", "signed-integer", out.getPath());
            } catch (IOException noSox) {
                // Without sox, the espeak-ng WAV comes back at its own rate and format, so
                // SampleRate and a pcm Codec are ignored, unlike Tencent Cloud.
                return Files.readAllBytes(raw.toPath());
            }
            return Files.readAllBytes(out.toPath());
        } finally {
            raw.delete();
            out.delete();
        }
    }

    private static void run(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) {
            p.destroy();
            throw new IOException("failed: " + Arrays.toString(command));
        }
    }
}
