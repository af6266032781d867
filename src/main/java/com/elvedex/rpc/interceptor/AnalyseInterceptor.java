/*
 * OkHttp interceptor that times each call from just before chain.proceed until it returns, then
 * logs the method, URL, status code and elapsed milliseconds.
 */
package com.elvedex.rpc.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs each request's result code and time taken.
 */
public class AnalyseInterceptor implements Interceptor {
    private static final Logger logger = LoggerFactory.getLogger("RPC(ANALYSE)");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // If proceed throws, nothing is logged and the IOException passes up unchanged.
        Response response = chain.proceed(request);
        logger.info("{} {} -> {} in {} ms", request.method(), request.url(), response.code(), System.currentTimeMillis() - start);
        return response;
    }
}
