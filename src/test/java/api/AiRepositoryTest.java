/*
 * Robolectric tests that drive AiRepository, ApiClient, ChatRequester and LCFile against
 * TestServer, which is started once for the class; the stored user is cleared before each test.
 * Result records which ResponseCallback route ran and lets a test wait for it, so each call checks
 * both the body and the route. The tests cover chat records and their deletion, business errors, a
 * stopped server, an order's pay state and the VIP it grants, cumulative streaming and its
 * cancellation through ChatRequester.stopRequested, and file upload.
 */
package api;

import com.zenlano.ff.talk.TestServer;
import com.zenlano.ff.talk.bean.AIWordBean;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.PayStateBean;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.VipActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.LCFile;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The backend as the screens reach it (AiRepository / ApiClient / ChatRequester / LCFile) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AiRepositoryTest {

    /** Records which of the three callbacks ran */
    static class Result<T> implements ResponseCallback<T> {
        /**
         * Becomes non-null when any callback runs; await waits on exactly this.
         */
        String route;
        /**
         * Stays null on failure, so await then returns null.
         */
        Response<T> response;

        /**
         * Returns the body for the success and bizError routes and null for failure, so callers
         * that chain getData() expect one of the first two.
         */
        T await() {
            TestServer.waitFor(() -> route != null);
            return response == null ? null : response.body();
        }

        public void onSuccess(Call<T> call, Response<T> r) {
            route = "success";
            response = r;
        }

        public void onBizError(Call<T> call, Response<T> r) {
            route = "bizError";
            response = r;
        }

        /**
         * No response is kept, so route alone marks a transport failure.
         */
        public void onFailure(Call<?> call, Throwable t) {
            route = "failure";
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Starting every test signed out keeps a login made by one test from affecting the next.
     */
    @Before
    public void signedOut() {
        UserManager.saveUser(null, false);
    }

    /**
     * Sends an ask with the same fixed extra arguments every test here uses, checks the success
     * route and returns the server's new record.
     */
    private static AIWordRecordBean chat(String ask) {
        Result<BaseResponseBean<AIWordBean>> r = new Result<>();
        AiRepository.getInstance().sendChat(ask, 0, -1, 1, "", r);
        AIWordRecordBean record = r.await().getData().getAi_word_record();
        assertEquals("success", r.route);
        return record;
    }

    /**
     * Fetches the record the server treats as the latest.
     */
    private static AIWordRecordBean lastRecord() {
        Result<BaseResponseBean<AIWordRecordBean>> last = new Result<>();
        AiRepository.getInstance().fetchLastWordRecord(last);
        last.await();
        assertEquals("success", last.route);
        return last.response.body().getData();
    }

    @Test
    public void chatReplyFollowsTheAskAndIsTheLastRecordUntilDeleted() {
        AIWordRecordBean coffee = chat("I like coffee");
        AIWordRecordBean football = chat("We play football");
        assertTrue(coffee.getAnswer(), coffee.getAnswer().contains("coffee"));
        assertTrue(football.getAnswer(), football.getAnswer().contains("football"));
        AIWordRecordBean last = lastRecord();
        assertEquals(football.getId(), last.getId());
        assertEquals("We play football", last.getAsk());
        assertEquals(football.getAnswer(), last.getAnswer());

        Result<BaseResponseBean> delete = new Result<>();
        // deleteRecords takes an array of ids; this call passes one.
        AiRepository.getInstance().deleteRecords(new long[]{football.getId()}, delete);
        assertNotNull(delete.await().getData());
        assertEquals("success", delete.route);
        assertEquals(coffee.getId(), lastRecord().getId());
    }

    @Test
    public void businessErrorsReachOnBizErrorWithTheServersMessage() {
        Result<BaseResponseBean<AIWordBean>> empty = new Result<>();
        // A whitespace-only ask is a business error, and the server's message arrives in the
        // body's msg.
        AiRepository.getInstance().sendChat("  ", 0, -1, 1, "", empty);
        assertEquals("内容不能为空", empty.await().getMsg());
        assertEquals("bizError", empty.route);

        Result<BaseResponseBean> missing = new Result<>();
        // An id that no record has also ends in bizError, not failure.
        AiRepository.getInstance().deleteRecords(new long[]{987654321L}, missing);
        missing.await();
        assertEquals("bizError", missing.route);
    }

    @Test
    public void serverDownReachesOnFailure() throws Exception {
        // With the server stopped, the call fails at the transport level and onFailure runs.
        TestServer.server.stop();
        try {
            Result<BaseResponseBean<AIWordBean>> r = new Result<>();
            AiRepository.getInstance().sendChat("hello", 0, -1, 1, "", r);
            r.await();
            assertEquals("failure", r.route);
        } finally {
            TestServer.server = null;
            TestServer.start();
        }
    }

    @Test
    public void orderStaysUnpaidUntilMarkedPaidAndThenMakesTheBuyerVip() throws Exception {
        // Logs in synchronously through the raw API, expecting 201, and stores the user so the
        // order belongs to them.
        Response<BaseResponseBean<UserBean>> login = ApiClient.getInstance().getApi().loginWeChat("wx-code").execute();
        assertEquals(201, login.code());
        UserManager.saveUser(login.body().getData(), false);

        Result<BaseResponseBean> order = new Result<>();
        // The order response carries an out_trade_no that must also appear in its data payload.
        AiRepository.getInstance().aliPayCallback(VipActivity.VIP_TEST, order);
        BaseResponseBean body = order.await();
        assertEquals(201, order.response.code());
        String outTradeNo = body.getOut_trade_no();
        assertTrue(body.getData().toString().contains(outTradeNo));

        // Polled twice, and the order stays unpaid and the user stays non-VIP until markPaid is
        // called.
        assertEquals("未支付", payState(outTradeNo));
        assertEquals("未支付", payState(outTradeNo));
        assertFalse(UserManager.isVip());
        // markPaid has to report true before the state reads as paid.
        assertTrue(TestServer.server.markPaid(outTradeNo));
        assertEquals("支付成功", payState(outTradeNo));

        // isVip turns true only after a freshly fetched user is saved again.
        UserManager.saveUser(ApiClient.getInstance().getApi().loginWeChat("wx-code").execute().body().getData(), false);
        assertTrue(UserManager.isVip());
    }

    /**
     * Returns the order's state text after checking the 201 code.
     */
    private static String payState(String outTradeNo) {
        Result<BaseResponseBean<PayStateBean>> state = new Result<>();
        AiRepository.getInstance().queryPayState(state, outTradeNo);
        String text = state.await().getData().getState();
        assertEquals(201, state.response.code());
        return text;
    }

    @Test
    public void streamingChatIsCumulativeEndsOnceAndStopsWhenCancelled() throws Exception {
        List<String> chunks = new ArrayList<>();
        List<Boolean> ends = new ArrayList<>();
        // The listener runs off the test thread, so both lists are read and written under chunks'
        // lock.
        ChatRequester.request("I want to travel to a new city with my family", 0, -1, 1, "", new ChatRequester.ChatStreamListener() {
            public void onReply(String text, boolean finished) {
                synchronized (chunks) {
                    chunks.add(text);
                    ends.add(finished);
                }
            }
        });
        TestServer.waitFor(() -> {
            synchronized (chunks) {
                return ends.contains(true);
            }
        });
        for (int i = 1; i < chunks.size(); i++) {
            assertTrue(chunks.get(i).startsWith(chunks.get(i - 1)));
        }
        String answer = chunks.get(chunks.size() - 1);
        assertTrue(answer, answer.contains("travel"));
        // indexOf returns the first true, and it must be the final index, so exactly one end flag
        // arrives and it comes last.
        assertEquals(ends.size() - 1, ends.indexOf(true));
        // The fully streamed answer is also what the server stores as the last record.
        assertEquals(answer, lastRecord().getAnswer());

        List<String> cancelled = new ArrayList<>();
        ChatRequester.request("I want to travel to a new city with my family and friends next year", 0, -1, 1, "", new ChatRequester.ChatStreamListener() {
            public void onReply(String text, boolean finished) {
                synchronized (cancelled) {
                    cancelled.add(text);
                }
                // Setting the stop flag inside the first reply must cut the stream off after that
                // one chunk.
                ChatRequester.stopRequested = true;
            }
        });
        TestServer.waitFor(() -> {
            synchronized (cancelled) {
                return !cancelled.isEmpty();
            }
        });
        // Waits 1.5 s so any further chunks would have arrived before the count is checked.
        Thread.sleep(1500);
        assertEquals(1, cancelled.size());
    }

    @Test
    public void leanCloudUploadGivesAUrlServingTheBytes() throws Exception {
        // The non-ASCII character makes the byte comparison cover UTF-8 encoding.
        byte[] bytes = "photo bytes \u00e9".getBytes("UTF-8");
        LCFile[] saved = new LCFile[1];
        new LCFile("art/photo.jpg", bytes).saveInBackground().subscribe(f -> saved[0] = f);
        TestServer.waitFor(() -> saved[0] != null);
        String url = saved[0].getUrl();
        // The URL must start with ApiClient's base URL, and fetching it through the same client
        // must return the uploaded bytes exactly.
        assertTrue(url, url.startsWith(ApiClient.getInstance().baseUrl));
        try (okhttp3.Response r = ApiClient.getInstance().client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
    }

    @Test
    public void aStoppedStreamStaysStoppedWhenTheNextAskStarts() throws Exception {
        // A stream is stopped and a new ask is started inside its first callback. Once the new ask
        // ends, the stopped stream must still have delivered only that one chunk.
        List<String> stopped = new ArrayList<>();
        boolean[] nextEnded = {false};
        ChatRequester.request("I want to travel to a new city with my family and friends next year", 0, -1, 1, "", (text, finished) -> {
            synchronized (stopped) {
                stopped.add(text);
            }
            // Only the first chunk triggers the stop and the second ask.
            if (stopped.size() == 1) {
                ChatRequester.stopRequested = true;
                ChatRequester.request("Hello", 0, -1, 1, "", (next, end) -> nextEnded[0] |= end);
            }
        });
        TestServer.waitFor(() -> nextEnded[0]);
        // Leaves an extra second for any late chunks of the stopped stream.
        Thread.sleep(1000);
        assertEquals(1, stopped.size());
    }
}
