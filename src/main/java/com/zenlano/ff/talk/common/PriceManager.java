/*
 * Each call to getPriceInfo sends one price request. A successful, non-null result is stored in
 * the static priceBean and then passed to the callback.
 */
package com.zenlano.ff.talk.common;

import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.PriceBean;

import api.ApiClient;
import api.ResponseCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 会员价格（word/products）
 */
public class PriceManager {
    /**
     * Holds the last successful result and stays null until one arrives. Each later success
     * overwrites it.
     */
    public static PriceBean priceBean;

    public static void getPriceInfo(PriceCallback callback) {
        Call<BaseResponseBean<PriceBean>> call = ApiClient.getInstance().getApiService().getPrices();
        ApiClient.getInstance().enqueue(new ResponseCallback<BaseResponseBean<PriceBean>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<PriceBean>> call, Response<BaseResponseBean<PriceBean>> response) {
                // Null data skips both the cache update and the callback.
                if (response.body().getData() != null) {
                    priceBean = response.body().getData();
                    callback.onPriceInfo(priceBean);
                }
            }

            // Business errors and transport failures are dropped, so in those cases the callback
            // never runs.
            @Override
            public void onBizError(Call<BaseResponseBean<PriceBean>> call, Response<BaseResponseBean<PriceBean>> response) {
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
            }
        }, call);
    }

    /**
     * Its only method has a default body, so the interface has no abstract method and cannot be
     * written as a lambda. Callers use an anonymous class that overrides onPriceInfo.
     */
    public interface PriceCallback {
        default void onPriceInfo(PriceBean priceBean) {
        }
    }
}
