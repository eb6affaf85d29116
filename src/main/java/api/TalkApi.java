/*
 * Declares the backend's HTTP endpoints as Retrofit service methods, each returning a Call that is
 * run elsewhere; AiRepository enqueues them through ApiClient. Every endpoint is a POST, and
 * arguments, where there are any, travel as @Field values for @FormUrlEncoded methods, as a raw
 * @Body for sendChat, as @Query parameters for reportToutiaoCallback and deleteWordRecords, or as
 * a @Path segment for getChatList and deleteDrawImage. Every response except getTencentToken's is
 * wrapped in BaseResponseBean, typed with its payload where one is given.
 */
package api;

import com.zenlano.ff.talk.bean.AIWordBean;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AiCreateBean;
import com.zenlano.ff.talk.bean.AiCreateRecordBean;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.bean.AiDrawImageBean;
import com.zenlano.ff.talk.bean.AiDrawRecommendBean;
import com.zenlano.ff.talk.bean.AiDrawStyleBean;
import com.zenlano.ff.talk.bean.AliSTSBean;
import com.zenlano.ff.talk.bean.BannerBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.CategoriesBean;
import com.zenlano.ff.talk.bean.FavoriteWordsBean;
import com.zenlano.ff.talk.bean.FeedBackBean;
import com.zenlano.ff.talk.bean.MyChatListBean;
import com.zenlano.ff.talk.bean.NoticesBean;
import com.zenlano.ff.talk.bean.PayStateBean;
import com.zenlano.ff.talk.bean.PriceBean;
import com.zenlano.ff.talk.bean.SpokenCategoriesBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.bean.SpokenFriendCategoriesBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.zenlano.ff.talk.bean.TranslateResultBean;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.bean.VersionControlBean;
import com.zenlano.ff.talk.bean.WeChatPayBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TalkApi {
    /**
     * Takes no arguments, so the POST carries an empty body; its result is the raw
     * BaseResponseBean with no payload type given. Like every path here it has no leading slash,
     * so it is resolved relative to the base URL's path instead of replacing it.
     */
    @POST("api/v1/activate")
    Call<BaseResponseBean> activate();

    // 获取用户接口
    @FormUrlEncoded
    @POST("api/v1/wechat/login")
    Call<BaseResponseBean<UserBean>> loginWeChat(@Field("code") String code);

    // 获取用户信息
    @POST("api/v1/android/get_user_info")
    Call<BaseResponseBean<UserBean>> getUserInfo();

    // 获取绘画风格
    @POST("api/v1/ai_image_styles")
    Call<BaseResponseBean<List<AiDrawStyleBean>>> getDrawStyles();

    // 绘画推荐
    @POST("api/v2/ai_draw_images/recommend")
    Call<BaseResponseBean<List<AiDrawRecommendBean>>> getDrawRecommendations();

    // 获取Tencent的TTS Token
    @POST("api/v1/ali/tencent_tts")
    Call<TencentSTSBean> getTencentToken();

    // 获取Ali的TTS Token
    @POST("api/v1/ali/get_nls_token")
    Call<BaseResponseBean<AliSTSBean>> getNlsToken();

    // 获取分类列表
    @POST("api/v1/ai/categories")
    Call<BaseResponseBean<CategoriesBean>> getCategories();

    // 获取对话列表
    @FormUrlEncoded
    @POST("api/v1/ai/categories/{id}/chats")
    Call<BaseResponseBean<MyChatListBean>> getChatList(@Path("id") String id, @Field("page") int page, @Field("per_page") int pageSize);

    // 发送消息
    @POST("api/v1/ali/chat")
    Call<BaseResponseBean<AIWordBean>> sendChat(@Body RequestBody body);

    // 提交反馈
    @FormUrlEncoded
    @POST("api/v1/feedback")
    Call<BaseResponseBean<FeedBackBean>> submitFeedback(@Field("content") String content, @Field("contact") String contact);

    // AI说说分类
    @POST("api/v2/ai_friends")
    Call<BaseResponseBean<List<SpokenFriendCategoriesBean>>> getSpokenFriendCategories();

    // AI说说好友列表
    @POST("api/v1/ai_friends")
    Call<BaseResponseBean<List<SpokenFriendBean>>> getSpokenFriends();

    // AI语音分类
    @POST("api/v1/ai_voice/categories")
    Call<BaseResponseBean<List<SpokenCategoriesBean>>> getSpokenCategories();

    // 获取微信支付订单号
    @FormUrlEncoded
    @POST("api/v1/wechat/unifiedorder")
    Call<BaseResponseBean<WeChatPayBean>> createWeChatOrder(@Field("product_unique_id") String productUniqueId);

    // 查询微信支付订单状态
    @FormUrlEncoded
    @POST("api/v1/wechat/check_order_state")
    Call<BaseResponseBean<PayStateBean>> checkWeChatOrderState(@Field("prepay_id") String prepayId);

    // 获取支付宝支付订单号
    @FormUrlEncoded
    @POST("api/v1/alipay/unifiedorder")
    Call<BaseResponseBean> createAlipayOrder(@Field("product_unique_id") String productUniqueId);

    // 获取支付宝周期扣款订单号
    @FormUrlEncoded
    @POST("api/v1/alipay/cycle_pay")
    Call<BaseResponseBean> createAlipayCycleOrder(@Field("product_unique_id") String productUniqueId);

    // 微信删除
    @POST("api/v1/wechat/delete")
    Call<BaseResponseBean> deleteWeChatPay();

    // 查询支付宝支付订单状态
    @FormUrlEncoded
    @POST("api/v1/alipay/check_order_state")
    Call<BaseResponseBean<PayStateBean>> checkAlipayOrderState(@Field("out_trade_no") String out_trade_no);

    // 消息列表
    @POST("api/v1/nicknames")
    Call<BaseResponseBean<NoticesBean>> getNotices();

    // 价格列表
    @POST("api/v1/word/products")
    Call<BaseResponseBean<PriceBean>> getPrices();

    // 发送头条回调
    @POST("api/v1/toutiao/callback")
    Call<BaseResponseBean> reportToutiaoCallback(@Query("price") String price, @Query("userid") long userid, @Query("order_id") String order_id, @Query("platform") String platform);

    // 收藏单词
    @FormUrlEncoded
    @POST("api/v1/add_favorite_word")
    Call<BaseResponseBean> addFavoriteWord(@Field("word") String word, @Field("info") String info);

    // 取消收藏单词
    @FormUrlEncoded
    @POST("api/v1/remove_favorite_word")
    Call<BaseResponseBean> removeFavoriteWord(@Field("word") String word);

    // 获取收藏单词
    @POST("api/v1/favorite_words")
    Call<BaseResponseBean<FavoriteWordsBean>> getFavoriteWords();

    // 翻译单词
    @FormUrlEncoded
    @POST("api/v1/ali/texttrans_with_dict")
    Call<BaseResponseBean<TranslateResultBean>> translateWord(@Field("word") String word);

    // 删除记录
    @POST("api/v1/my_ai_word_records/delete")
    Call<BaseResponseBean> deleteWordRecords(@Query("ids[]") long... ids);

    // 更新记录的音频地址
    @FormUrlEncoded
    @POST("api/v1/ai_word_records/update_media_url")
    Call<BaseResponseBean> updateMediaUrl(@Field("id") String id, @Field("ask_media_url") String ask_media_url, @Field("ask_media_total_time") String ask_media_total_time, @Field("answer_media_url") String answer_media_url, @Field("answer_media_total_time") String answer_media_total_time);

    // 我的最后一条记录
    @POST("api/v1/my_last_ai_word_record")
    Call<BaseResponseBean<AIWordRecordBean>> getLastWordRecord();

    //获取 banner 信息
    @FormUrlEncoded
    @POST("api/v1/top_image/list")
    Call<BaseResponseBean<BannerBean>> getBanners(@Field("position_code") String position_code);

    //图片卡通化
    @FormUrlEncoded
    @POST("api/v1/ali/draw_cartoon_image")
    Call<BaseResponseBean<AiDrawImageBean>> drawCartoonImage(@Field("image_url") String image_url, @Field("base64_data") String base64_data);

    //绘画
    @FormUrlEncoded
    @POST("api/v1/ali/sinkin_draw_image")
    Call<BaseResponseBean<AiDrawImageBean>> drawImage(@Field("prompt") String prompt, @Field("ai_image_style_id") int ai_image_style_id, @Field("meta_configs_token") String meta_configs_token, @Field("image_ratio") String image_ratio, @Field("account_id") long account_id, @Field("is_vip") String is_vip);

    // 绘画列表
    @FormUrlEncoded
    @POST("api/v1/my_ai_draw_images")
    Call<BaseResponseBean<List<AiDrawBean>>> getMyDrawImages(@Field("page") int page, @Field("per_page") int pageSize);

    // 绘画删除
    @POST("api/v1/delete_my_ai_draw_images/{id}")
    Call<BaseResponseBean> deleteDrawImage(@Path("id") int id);

    // AI创作分类
    @POST("api/v1/ai_write/categories")
    Call<BaseResponseBean<List<AiCreateBean>>> getAiCreateCategories();

    // AI创作记录
    @FormUrlEncoded
    @POST("api/v1/ai_write/ai_word_records")
    Call<BaseResponseBean<List<AiCreateRecordBean>>> getAiCreateRecords(@Field("page") int page, @Field("per_page") int pageSize);

    // 检查会员
    @POST("api/v2/new_check_vip")
    Call<BaseResponseBean<VersionControlBean>> checkVip();
}
