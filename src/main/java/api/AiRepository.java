package api;

import android.text.TextUtils;

import com.zenlano.ff.talk.bean.AIWordBean;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AiDrawImageBean;
import com.zenlano.ff.talk.bean.AliSTSBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.SpokenCategoriesBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.google.gson.Gson;

import app.helper.shared.collection.DialogueBeanFactory;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class AiRepository {
    public static volatile AiRepository instance;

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
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * 发送对话消息
     */
    public void sendChat(String ask, long accountId, long chatListId, long aiCategoryId, String clientMessages, ResponseCallback<BaseResponseBean<AIWordBean>> callback) {
        HashMap<String, String> map = DialogueBeanFactory.mapOf("ask", ask);
        map.put("account_id", String.valueOf(accountId));
        map.put("chat_list_id", String.valueOf(chatListId));
        map.put("ai_category_id", String.valueOf(aiCategoryId));
        if (!TextUtils.isEmpty(clientMessages)) {
            map.put("pre_chat_messages", clientMessages);
        }
        String json = new Gson().toJson(map);
        JsonRequestBody body = new JsonRequestBody(json);
        Call<BaseResponseBean<AIWordBean>> call = ApiClient.getInstance().getApiService().sendChat(body);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * 绘画
     */
    public void drawImage(String prompt, int aiImageStyleId, String metaConfigsToken, String imageRatio, long accountId, String is_vip, ResponseCallback<BaseResponseBean<AiDrawImageBean>> callback) {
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

    public void fetchTencentToken(ResponseCallback<TencentSTSBean> callback) {
        Call<TencentSTSBean> call = ApiClient.getInstance().getApiService().getTencentToken();
        ApiClient.getInstance().enqueue(callback, call);
    }

}
