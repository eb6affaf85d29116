/*
 * Builds one shared Retrofit service for TalkApi and routes its asynchronous calls to a three-way
 * callback. Every request passes an OkHttp interceptor that adds the device id and, when a user is
 * logged in, the user id. Results arrive on the main thread through the callback executor, and
 * enqueue sorts each response into failure, business error or success.
 */
package api;

import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.common.UserManager;

import androidx.core.content.ContextCompat;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端：每个请求带上设备标识（X-Device-Id）和登录用户的 id（X-User-Id）
 */
public class ApiClient {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile ApiClient instance;

    final String baseUrl;
    final OkHttpClient client;
    private final TalkApi api;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        // Needs MyApplication.onCreate to have run first; Retrofit rejects a base URL whose path
        // does not end in a slash.
        baseUrl = MyApplication.getInstance().getString(R.string.api_base_url);
        client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder().header("X-Device-Id", DeviceInfo.getDeviceId());
                if (UserManager.isLogin()) {
                    // Read on every request, so logging in or out takes effect on the next call
                    // without rebuilding the client.
                    builder.header("X-User-Id", String.valueOf(UserManager.userInfo.getId()));
                }
                return chain.proceed(builder.build());
            }
        }).build();
        api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(MyApplication.getInstance()))
                .addConverterFactory(GsonConverterFactory.create()).build().create(TalkApi.class);
    }

    public TalkApi getApiService() {
        return api;
    }

    public TalkApi getApi() {
        return api;
    }

    /**
     * 成功响应：业务成功（code 为 0）回调 onSuccess，业务错误回调 onBizError；请求失败或 HTTP 错误回调 onFailure
     */
    public <T> void enqueue(final ResponseCallback<T> callback, Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                // A 2xx with an empty body counts as a failure too, so onSuccess never sees a null
                // body.
                if (!response.isSuccessful() || body == null) {
                    callback.onFailure(call, new HttpException(response));
                } else if (body instanceof BaseResponseBean && ((BaseResponseBean<?>) body).getCode() != 0) {
                    callback.onBizError(call, response);
                } else {
                    callback.onSuccess(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
