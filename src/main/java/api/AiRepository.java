/*
 * Wraps backend endpoints declared in TalkApi in methods that build a Retrofit Call from
 * ApiClient's shared service and hand it, with the caller's ResponseCallback, to
 * ApiClient.enqueue. Callers reach it through the lazily created singleton from getInstance. Most
 * methods pass their arguments straight through to the interface; sendChat alone assembles a
 * request body itself. No state is kept between calls, so the methods can be used in any order,
 * and since all return void, results reach callers only through the callback.
 */
package api;

import android.text.TextUtils;

import com.zenlano.ff.talk.bean.AIWordBean;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AiCreateBean;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.bean.AiDrawImageBean;
import com.zenlano.ff.talk.bean.AiDrawStyleBean;
import com.zenlano.ff.talk.bean.AliSTSBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.CategoriesBean;
import com.zenlano.ff.talk.bean.FavoriteWordsBean;
import com.zenlano.ff.talk.bean.MyChatListBean;
import com.zenlano.ff.talk.bean.NoticesBean;
import com.zenlano.ff.talk.bean.PayStateBean;
import com.zenlano.ff.talk.bean.SpokenCategoriesBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.zenlano.ff.talk.bean.WeChatPayBean;
import com.google.gson.Gson;


import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class AiRepository {
    /**
     * Volatile so that a thread seeing this non-null in the unlocked check also sees a fully
     * constructed object.
     */
    public static volatile AiRepository instance;

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second, inside the lock, stops two threads that both saw null from each creating one.
     */
    public static AiRepository getInstance() {
        if (instance == null) {
            synchronized (AiRepository.class) {
                if (instance == null) {
                    instance = new AiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 激活
     */
    public void activate(ResponseCallback<BaseResponseBean> callback) {
        Call<BaseResponseBean> call = ApiClient.getInstance().getApiService().activate();
        // The same pattern closes every request method here: the finished Call and the callback go
        // to ApiClient.enqueue and nothing is returned.
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * 发送对话消息
     */
    public void sendChat(String ask, long accountId, long chatListId, long aiCategoryId, String clientMessages, ResponseCallback<BaseResponseBean<AIWordBean>> callback) {
        // Every value is stored as a String, so the ids go out as JSON strings: accountId 42 and
        // chatListId 7 become "account_id":"42" and "chat_list_id":"7".
        HashMap<String, String> map = new HashMap<>();
        map.put("ask", ask);
        map.put("account_id", String.valueOf(accountId));
        map.put("chat_list_id", String.valueOf(chatListId));
        map.put("ai_category_id", String.valueOf(aiCategoryId));
        // TextUtils.isEmpty is true for both null and "", so in either case the pre_chat_messages
        // key is left out of the body instead of being sent empty.
        if (!TextUtils.isEmpty(clientMessages)) {
            map.put("pre_chat_messages", clientMessages);
        }
        // Gson writes the map as one flat JSON object; clientMessages is a string value, so any
        // JSON it holds is escaped, not nested.
        String json = new Gson().toJson(map);
        // TalkApi.sendChat takes this as the raw @Body RequestBody, which is why this call sends
        // JSON while most others send form fields.
        JsonRequestBody body = new JsonRequestBody(json);
        Call<BaseResponseBean<AIWordBean>> call = ApiClient.getInstance().getApiService().sendChat(body);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * 绘画
     */
    public void drawImage(String prompt, int aiImageStyleId, String metaConfigsToken, String imageRatio, long accountId, String is_vip, ResponseCallback<BaseResponseBean<AiDrawImageBean>> callback) {
        // The six values become form fields unchanged; is_vip travels as text, so the server sees
        // exactly the string the caller passes.
        Call<BaseResponseBean<AiDrawImageBean>> call = ApiClient.getInstance().getApiService().drawImage(prompt, aiImageStyleId, metaConfigsToken, imageRatio, accountId, is_vip);
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void fetchSpeechToken(ResponseCallback<BaseResponseBean<AliSTSBean>> callback) {
        Call<BaseResponseBean<AliSTSBean>> call = ApiClient.getInstance().getApiService().getNlsToken();
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void fetchLastWordRecord(ResponseCallback<BaseResponseBean<AIWordRecordBean>> callback) {
        Call<BaseResponseBean<AIWordRecordBean>> call = ApiClient.getInstance().getApiService().getLastWordRecord();
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void fetchSpokenCategories(ResponseCallback<BaseResponseBean<List<SpokenCategoriesBean>>> callback) {
        Call<BaseResponseBean<List<SpokenCategoriesBean>>> call = ApiClient.getInstance().getApiService().getSpokenCategories();
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * The response type is TencentSTSBean itself, not wrapped in BaseResponseBean, matching
     * TalkApi.getTencentToken.
     */
    public void fetchTencentToken(ResponseCallback<TencentSTSBean> callback) {
        Call<TencentSTSBean> call = ApiClient.getInstance().getApiService().getTencentToken();
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void fetchSpokenFriends(ResponseCallback<BaseResponseBean<List<SpokenFriendBean>>> callback) {
        Call<BaseResponseBean<List<SpokenFriendBean>>> call = ApiClient.getInstance().getApiService().getSpokenFriends();
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void getCategories(ResponseCallback<BaseResponseBean<CategoriesBean>> callback) {
        Call<BaseResponseBean<CategoriesBean>> call = ApiClient.getInstance().getApiService().getCategories();
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Forwards to getCategories, so both names issue the same request.
     */
    public void categories(ResponseCallback<BaseResponseBean<CategoriesBean>> callback) {
        getCategories(callback);
    }

    /**
     * categoryId fills the {id} path segment of the chats URL; page and perPage go as form fields
     * page and per_page.
     */
    public void myChats(String categoryId, int page, int perPage, ResponseCallback<BaseResponseBean<MyChatListBean>> callback) {
        Call<BaseResponseBean<MyChatListBean>> call = ApiClient.getInstance().getApiService().getChatList(categoryId, page, perPage);
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void updateMedia(String id, String askMediaUrl, String askMediaTotalTime, String answerMediaUrl, String answerMediaTotalTime, ResponseCallback<BaseResponseBean> callback) {
        Call<BaseResponseBean> call = ApiClient.getInstance().getApiService().updateMediaUrl(id, askMediaUrl, askMediaTotalTime, answerMediaUrl, answerMediaTotalTime);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Each element becomes its own ids[] query parameter: {3, 5} gives ids[]=3&ids[]=5, and an
     * empty array sends no ids parameter at all.
     */
    public void deleteRecords(long[] ids, ResponseCallback<BaseResponseBean> callback) {
        Call<BaseResponseBean> call = ApiClient.getInstance().getApiService().deleteWordRecords(ids);
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void getAiCategories(ResponseCallback<BaseResponseBean<List<AiCreateBean>>> callback) {
        Call<BaseResponseBean<List<AiCreateBean>>> call = ApiClient.getInstance().getApiService().getAiCreateCategories();
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void getFavoriteWords(ResponseCallback<BaseResponseBean<FavoriteWordsBean>> callback) {
        Call<BaseResponseBean<FavoriteWordsBean>> call = ApiClient.getInstance().getApiService().getFavoriteWords();
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void drawStyle(ResponseCallback<BaseResponseBean<List<AiDrawStyleBean>>> callback) {
        Call<BaseResponseBean<List<AiDrawStyleBean>>> call = ApiClient.getInstance().getApiService().getDrawStyles();
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void myDraw(int page, int perPage, ResponseCallback<BaseResponseBean<List<AiDrawBean>>> callback) {
        Call<BaseResponseBean<List<AiDrawBean>>> call = ApiClient.getInstance().getApiService().getMyDrawImages(page, perPage);
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void deleteDraw(ResponseCallback<BaseResponseBean> callback, int id) {
        Call<BaseResponseBean> call = ApiClient.getInstance().getApiService().deleteDrawImage(id);
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void getNotices(ResponseCallback<BaseResponseBean<NoticesBean>> callback) {
        Call<BaseResponseBean<NoticesBean>> call = ApiClient.getInstance().getApiService().getNotices();
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void WeChatPayCallback(String productUniqueId, ResponseCallback<BaseResponseBean<WeChatPayBean>> callback) {
        Call<BaseResponseBean<WeChatPayBean>> call = ApiClient.getInstance().getApiService().createWeChatOrder(productUniqueId);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Both Alipay order methods send only product_unique_id and differ just in endpoint,
     * unifiedorder here and cycle_pay in aliCyclePayCallback.
     */
    public void aliPayCallback(String productUniqueId, ResponseCallback<BaseResponseBean> callback) {
        Call<BaseResponseBean> call = ApiClient.getInstance().getApiService().createAlipayOrder(productUniqueId);
        ApiClient.getInstance().enqueue(callback, call);
    }

    public void aliCyclePayCallback(String productUniqueId, ResponseCallback<BaseResponseBean> callback) {
        Call<BaseResponseBean> call = ApiClient.getInstance().getApiService().createAlipayCycleOrder(productUniqueId);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Only the Alipay state check is reached from this class; TalkApi's WeChat state check is not
     * used here.
     */
    public void queryPayState(ResponseCallback<BaseResponseBean<PayStateBean>> callback, String outTradeNo) {
        Call<BaseResponseBean<PayStateBean>> call = ApiClient.getInstance().getApiService().checkAlipayOrderState(outTradeNo);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * The four values go as URL query parameters of a POST with no body, not as form fields.
     */
    public void payment(ResponseCallback<BaseResponseBean> callback, String price, long userId, String orderId, String platform) {
        Call<BaseResponseBean> call = ApiClient.getInstance().getApiService().reportToutiaoCallback(price, userId, orderId, platform);
        ApiClient.getInstance().enqueue(callback, call);
    }

}
