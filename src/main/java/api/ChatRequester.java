/*
 * Streams an AI chat reply. request() posts the question, the ids and any earlier messages as
 * JSON. It reads the body in chunks of up to 256 characters and passes the listener the whole text
 * so far after each chunk, then once more marked finished. The two static flags are shared by all
 * requests. Every callback point also checks them and the call's own cancel state, and goes silent
 * once any is set. requestChat and sendChat both funnel into request.
 */
package api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 流式 AI 对话：POST api/v1/ali/chat_stream（与 api/v1/ali/chat 相同的 JSON 请求体），回复正文分块返回。
 * 监听器在工作线程上收到累计的回复文本和是否结束；出错回调一次错误方法。
 * 置 stopRequested 或 cancelled 为 true 即中止当前请求，之后不再回调。
 */
public class ChatRequester {
    public static volatile boolean stopRequested;
    public static volatile boolean cancelled;

    public interface ChatStreamListener {
        void onReply(String text, boolean finished);

        /**
         * The default does nothing, so a listener that does not override it never hears about
         * failures.
         */
        default void onFailure() {
        }
    }

    public interface Callback {
        void onMessage(String text, boolean finished);

        void onError();
    }

    public static void request(String ask, long accountId, int chatListId, int aiCategoryId, String messages, final ChatStreamListener listener) {
        ApiClient client = ApiClient.getInstance();
        if (stopRequested || cancelled) {
            //已中止的请求不随新请求的复位而恢复回调
            for (Call running : client.client.dispatcher().runningCalls()) {
                // Matches by path suffix on the shared client, so every running chat stream is
                // cancelled. Their callbacks then see isCanceled() and stay silent, even after the
                // flags below are cleared.
                if (running.request().url().encodedPath().endsWith("/chat_stream")) running.cancel();
            }
        }
        // Cleared only after the cancel loop, so an old stream never sees every check pass again.
        // A stop set for one request also does not carry over to the next.
        stopRequested = false;
        cancelled = false;
        // Every value is a string; for example, accountId 42 is sent as "42".
        HashMap<String, String> map = new HashMap<>();
        map.put("ask", ask);
        map.put("account_id", String.valueOf(accountId));
        map.put("chat_list_id", String.valueOf(chatListId));
        map.put("ai_category_id", String.valueOf(aiCategoryId));
        // Null or empty messages leave the key out.
        if (!TextUtils.isEmpty(messages)) {
            map.put("pre_chat_messages", messages);
        }
        // baseUrl is joined without a separator, so it must end with a slash.
        Request request = new Request.Builder().url(client.baseUrl + "api/v1/ali/chat_stream")
                .post(new JsonRequestBody(new Gson().toJson(map))).build();
        client.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!stopRequested && !cancelled && !call.isCanceled()) {
                    listener.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        // Routes HTTP errors through the same suppression checks as network
                        // failures.
                        onFailure(call, new IOException("HTTP " + r.code()));
                        return;
                    }
                    StringBuilder text = new StringBuilder();
                    Reader reader = new InputStreamReader(r.body().byteStream(), StandardCharsets.UTF_8);
                    char[] buffer = new char[256];
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        // Tested after a read and before appending, so a chunk that arrives after
                        // a stop is dropped.
                        if (stopRequested || cancelled || call.isCanceled()) {
                            call.cancel();
                            return;
                        }
                        text.append(buffer, 0, n);
                        // The text is cumulative: chunks "Hel" then "lo" give onReply("Hel",
                        // false), onReply("Hello", false), then onReply("Hello", true) after the
                        // loop. An empty body yields only onReply("", true).
                        listener.onReply(text.toString(), false);
                    }
                    if (!stopRequested && !cancelled && !call.isCanceled()) {
                        listener.onReply(text.toString(), true);
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public static void requestChat(String ask, long accountId, int chatListId, int aiCategoryId, String messages, ChatStreamListener listener) {
        request(ask, accountId, chatListId, aiCategoryId, messages, listener);
    }

    public static void sendChat(String ask, long accountId, int chatListId, int aiCategoryId, String messages, final Callback callback) {
        request(ask, accountId, chatListId, aiCategoryId, messages, new ChatStreamListener() {
            @Override
            public void onReply(String text, boolean finished) {
                callback.onMessage(text, finished);
            }

            @Override
            public void onFailure() {
                callback.onError();
            }
        });
    }
}
