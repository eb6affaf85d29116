// Stand-in for the Aliyun NUI SDK's NativeNui (com.alibaba.idst.nui): TTS through espeak-ng + sox, file transcription through sox + pocketsphinx.
package com.alibaba.idst.nui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeNui {
    public static final int SUCCESS = 0;
    public static final int ERROR_NOT_INITIALIZED = 240001;
    public static final int ERROR_INVALID_PARAM = 240002;
    public static final int ERROR_TTS_FAILED = 240003;
    /** Status values of the recognition JSON; the callers show "no sound detected" for STATUS_NO_SPEECH. */
    public static final int STATUS_OK = 20000000;
    public static final int STATUS_NO_SPEECH = 40270002;
    public static final int STATUS_FAILED = 50000000;

    private volatile INativeFileTransCallback asrCallback;
    private ExecutorService asrThread;
    private volatile INativeTtsCallback ttsCallback;
    private ExecutorService ttsThread;
    private final Map<String, String> ttsParams = new ConcurrentHashMap<>();
    /** Bumped by cancelTts / tts_release: tasks started under an older value stop delivering. */
    private volatile int ttsGeneration;

    /**
     * The params and level arguments are not read, so no service settings or credentials are
     * checked and SUCCESS is always returned. The SDK's initialize configures the recognizer from
     * the params JSON.
     */
    public synchronized int initialize(INativeFileTransCallback callback, String params, Constants.LogLevel level) {
        asrCallback = callback;
        if (asrThread == null) {
            asrThread = newThread("nui-asr");
        }
        return SUCCESS;
    }

    /** Transcribes params.file_path (any format sox reads) on a background thread; writes the task id into taskId. */
    public synchronized int startFileTranscriber(String params, byte[] taskId) {
        final INativeFileTransCallback callback = asrCallback;
        if (callback == null) {
            return ERROR_NOT_INITIALIZED;
        }
        final File audio;
        try {
            audio = new File(new JSONObject(params).getString("file_path"));
        } catch (JSONException e) {
            return ERROR_INVALID_PARAM;
        }
        final String id = newTaskId();
        byte[] idBytes = id.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(idBytes, 0, taskId, 0, Math.min(idBytes.length, taskId.length));
        asrThread.execute(() -> {
            Constants.NuiEvent event = Constants.NuiEvent.EVENT_ASR_ERROR;
            int status;
            String message;
            JSONArray sentences = new JSONArray();
            try {
                for (String line : transcribe(audio).split("\n")) {
                    if (!line.trim().isEmpty()) {
                        // Each sentence carries only its text. The service's flash_result
                        // sentences also carry timing fields such as begin_time and end_time.
                        sentences.put(new JSONObject().put("text", line.trim()));
                    }
                }
                if (sentences.length() > 0) {
                    event = Constants.NuiEvent.EVENT_FILE_TRANS_RESULT;
                    status = STATUS_OK;
                    message = "SUCCESS";
                } else {
                    status = STATUS_NO_SPEECH;
                    message = "NO_VALID_AUDIO_ERROR";
                }
            } catch (Exception e) {
                status = STATUS_FAILED;
                message = String.valueOf(e.getMessage());
            }
            String json;
            try {
                json = new JSONObject().put("status", status).put("message", message)
                        .put("flash_result", new JSONObject().put("sentences", sentences)).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (asrCallback == callback) {
                callback.onFileTransEventCallback(event, status == STATUS_OK ? SUCCESS : status, 0, new AsrResult(json), id);
            }
        });
        return SUCCESS;
    }

    public synchronized int release() {
        asrCallback = null;
        if (asrThread != null) {
            asrThread.shutdownNow();
            asrThread = null;
        }
        return SUCCESS;
    }

    /**
     * The ticket, level and saveLog arguments are ignored here. The SDK reads its authentication
     * and service settings from the ticket JSON.
     */
    public synchronized int tts_initialize(INativeTtsCallback callback, String ticket, Constants.LogLevel level, boolean saveLog) {
        ttsCallback = callback;
        if (ttsThread == null) {
            ttsThread = newThread("nui-tts");
        }
        return SUCCESS;
    }

    /** Keys the app sets: font_name (an Aliyun speaker; espeak-ng has none, its voice follows the text's language), sample_rate, tts_version. */
    public int setparamTts(String key, String value) {
        ttsParams.put(key, value);
        return SUCCESS;
    }

    public String getparamTts(String key) {
        String value = ttsParams.get(key);
        return value == null ? "" : value;
    }

    public int getUtf8CharsNum(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /** Queues text for synthesis; tasks run one after another (priority is not used). */
    public synchronized int startTts(String priority, String taskId, final String text) {
        final INativeTtsCallback callback = ttsCallback;
        if (callback == null || text == null) {
            return callback == null ? ERROR_NOT_INITIALIZED : ERROR_INVALID_PARAM;
        }
        final String id = taskId == null || taskId.isEmpty() ? newTaskId() : taskId;
        final int sampleRate;
        try {
            sampleRate = Integer.parseInt(ttsParams.containsKey("sample_rate") ? ttsParams.get("sample_rate") : "16000");
        } catch (NumberFormatException e) {
            return ERROR_INVALID_PARAM;
        }
        final int generation = ttsGeneration;
        ttsThread.execute(() -> synthesize(callback, id, text, sampleRate, generation));
        return SUCCESS;
    }

    /** Stops the running and the queued syntheses (the app always passes "", i.e. all tasks). */
    public synchronized int cancelTts(String taskId) {
        ttsGeneration++;
        return SUCCESS;
    }

    /** pauseTts is not part of this stand-in, so nothing is ever paused and there is nothing to resume. */
    public int resumeTts() {
        return SUCCESS;
    }

    public synchronized int tts_release() {
        ttsGeneration++;
        ttsCallback = null;
        if (ttsThread != null) {
            ttsThread.shutdownNow();
            ttsThread = null;
        }
        return SUCCESS;
    }

    /** espeak-ng speaks the text to a WAV, sox turns it into raw 16-bit little-endian mono PCM at sampleRate, delivered in 100 ms chunks. */
    private void synthesize(INativeTtsCallback callback, String id, String text, int sampleRate, int generation) {
        File wav = null;
        File pcm = null;
        try {
            wav = File.createTempFile("nui-tts", ".wav");
            pcm = File.createTempFile("nui-tts", ".pcm");
            boolean chinese = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
            run(text, "espeak-ng", "-v", chinese ? "cmn" : "en-us", "-b", "1", "--stdin", "-w", wav.getPath());
            run(null, "sox", "-D", wav.getPath(), "-t", "raw", "-r", String.valueOf(sampleRate), "-c", "1", "-b", "16",
                    "-e", "signed-integer", "-L", pcm.getPath());
            if (generation != ttsGeneration) {
                return;
            }
            callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, id, SUCCESS);
            try (InputStream in = new FileInputStream(pcm)) {
                byte[] chunk = new byte[sampleRate / 10 * 2];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    if (generation != ttsGeneration) {
                        return;
                    }
                    callback.onTtsDataCallback("", 0, Arrays.copyOf(chunk, n));
                }
            }
            callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_END, id, SUCCESS);
        } catch (Exception e) {
            if (generation == ttsGeneration) {
                ttsParams.put("error_msg", String.valueOf(e.getMessage()));
                callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR, id, ERROR_TTS_FAILED);
            }
        } finally {
            if (wav != null) {
                wav.delete();
            }
            if (pcm != null) {
                pcm.delete();
            }
        }
    }

    /** Returns pocketsphinx's transcript of the audio, one line per utterance (sox makes it 16 kHz mono 16-bit first, undithered so
     * that the same audio gives the same transcript). */
    static String transcribe(File audio) throws IOException, InterruptedException {
        File wav = File.createTempFile("nui-asr", ".wav");
        try {
            run(null, "sox", "-D", audio.getPath(), "-r", "16000", "-c", "1", "-b", "16", "-e", "signed-integer", wav.getPath());
            return run(null, "pocketsphinx_continuous", "-infile", wav.getPath(), "-logfn", "/dev/null");
        } finally {
            wav.delete();
        }
    }

    /** Runs a command with the given standard input; returns its output, or throws with it when the command fails. */
    static String run(String input, String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            try (OutputStream stdin = process.getOutputStream()) {
                if (input != null) {
                    stdin.write(input.getBytes(StandardCharsets.UTF_8));
                }
            }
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

    private static String newTaskId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static ExecutorService newThread(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
