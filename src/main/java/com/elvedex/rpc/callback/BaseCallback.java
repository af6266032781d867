/*
 * Retrofit callback that turns each reply into onResponse with the body and a final onFinish
 * carrying an error flag; subclasses block delivery through canContinue.
 */
package com.elvedex.rpc.callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 把一次请求分给 onResponse(结果) 和 onFinish：取消的请求不回调；非 2xx、没有内容或失败时
 * onFinish(call, true)，拿到结果时先 onResponse 再 onFinish(call, false)。
 */
public abstract class BaseCallback<T> implements Callback<T> {

    private static final Logger logger = LoggerFactory.getLogger("BaseCallback");

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Checked before anything else, so a cancelled call or a closed screen gets neither
        // onResponse nor onFinish.
        if (call.isCanceled() || !canContinue()) {
            return;
        }
        if (!response.isSuccessful() || response.body() == null) {
            logger.info("server error {} url={}", response.code(), call.request().url());
            onFinish(call, true);
            return;
        }
        try {
            onResponse(response.body());
        } finally {
            onFinish(call, false);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Logged before the cancel check, so cancelled calls are logged too, with the throwable's
        // stack.
        logger.warn("request failed url={}", call.request().url(), t);
        if (call.isCanceled() || !canContinue()) {
            return;
        }
        onFinish(call, true);
    }

    /** false 时不再回调，例如界面已关闭。 */
    protected boolean canContinue() {
        return true;
    }

    public abstract void onResponse(T result);

    public void onFinish(Call<T> call, boolean isError) {
    }
}
