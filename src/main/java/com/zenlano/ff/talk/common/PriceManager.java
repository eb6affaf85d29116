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
    public static PriceBean priceBean;

    public static void getPriceInfo(PriceCallback callback) {
        Call<BaseResponseBean<PriceBean>> call = ApiClient.getInstance().getApiService().getPrices();
        ApiClient.getInstance().enqueue(new ResponseCallback<BaseResponseBean<PriceBean>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<PriceBean>> call, Response<BaseResponseBean<PriceBean>> response) {
                onPriceResponse(response, callback);
            }

            @Override
            public void onBizError(Call<BaseResponseBean<PriceBean>> call, Response<BaseResponseBean<PriceBean>> response) {
                onPriceResponse(response, callback);
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
            }
        }, call);
    }

    private static void onPriceResponse(Response<BaseResponseBean<PriceBean>> response, PriceCallback callback) {
        if (response.body() != null && response.body().getData() != null) {
            priceBean = response.body().getData();
            callback.onPriceInfo(priceBean);
        }
    }

    public interface PriceCallback {
        default void onPriceInfo(PriceBean priceBean) {
        }
    }
}
