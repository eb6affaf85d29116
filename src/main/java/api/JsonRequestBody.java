/*
 * OkHttp request body that sends a JSON string as UTF-8 with a JSON media type.
 */
package api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * JSON 字符串请求体
 */
public class JsonRequestBody extends RequestBody {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final byte[] bytes;

    public JsonRequestBody(String json) {
        // Encoded once here, so writeTo sends the same bytes on every write; a null json throws
        // here.
        bytes = json.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes);
    }
}
