package api;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 请求结果回调
 */
public interface ResponseCallback<T> {

    /**
     * 响应正常并且请求结果并且业务处理成功
     *
     * @param call     请求方法
     * @param response response
     */
    void onSuccess(Call<T> call, Response<T> response);

    /**
     * 响应正常但是业务处理错误，比如参数缺失，密码错误等。
     *
     * @param call     请求方法
     * @param response response
     */
    void onBizError(Call<T> call, Response<T> response);

    /**
     * 请求错误
     *
     * @param call      请求方法
     * @param throwable 异常
     */
    void onFailure(Call<?> call, Throwable throwable);

}
