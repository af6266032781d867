/*
 * Handles a Retrofit call's outcome for JSON requests by sorting it into a server error, a JSON
 * parse error, a network error or a delivered body, then calling onFinish with an error flag.
 * Subclasses implement onResponse(T) and override the empty hooks. Cancelled calls stop before any
 * hook or onFinish runs.
 */
package com.elvedex.rpc.callback;

import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 只有 Json 请求 用这个，因为需要处理  Json 解析失败的情况
 */
public abstract class FeedBackViewModelCallback<T> extends BaseCallback<T> {

    Logger logger = LoggerFactory.getLogger("BaseCallback");

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        logger.debug("ActivityCallback onResponse, call => {}, response => {}", call, response);
        if (call.isCanceled()) {
            logger.info("call isCanceled, stop do more,url={}", call.request().url());
            return;
        }
        //服务器异常
        if (response == null || (response.code() != 302 && response.code() != 200)) {
            logger.info("showServerErrorMsg=>{}", call.request().url().toString());
            showServerErrorMsg();
            onFinish(call, true);
            return;
        }

        //json解析失败
        if (response.message() == null || !response.message().toLowerCase().startsWith("found")) {
            logger.info("showJsonParseErrorMsg=>{}", call.request().url().toString());
            showJsonParseErrorMsg();
            onFinish(call, true);
            return;
        }

        // Exceptions from the subclass's onResponse are rethrown in debuggable builds and only
        // logged otherwise. Either way, onFinish runs with isError false.
        try {
            onResponse(response.body());
        } catch (Throwable e) {
            if (AppHelper.isDebugable(BaseApplication.getInstance())) {
                throw e;
            }
            logger.error("onResponse has Exception", e);
        } finally {
            onFinish(call, false);
        }
    }

    public abstract void onResponse(T result);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        logger.warn("ActivityCallback onFailure", t);
        if (call.isCanceled()) {
            logger.info("call isCanceled, stop do more,url={}", call.request().url());
            return;
        }
        // Here onFinish runs before the error message is shown, the reverse of the order used in
        // onResponse.
        onFinish(call, true);
        // A parse failure arrives as a throwable whose cause is a JSONException. Any other
        // failure, including a null throwable, is shown as a network error.
        if (t != null && t.getCause() instanceof JSONException) {
            logger.debug("showJsonParseErrorMsg=>{}", call.request().url().toString());
            showJsonParseErrorMsg();
        } else {
            logger.debug("showNetworkErrorMsg=>{}", call.request().url().toString());
            showNetworkErrorMsg();
        }
    }

    public void showServerErrorMsg() {
    }

    public void showNetworkErrorMsg() {
    }

    public void showJsonParseErrorMsg() {

    }

    public void onFinish(Call<T> call, boolean isError) {
    }
}
