/*
 * Wraps OkHttp's own logging interceptor so its lines go to an slf4j logger at info level, using a
 * local Level enum in place of OkHttp's.
 */
package com.elvedex.rpc.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.slf4j.LoggerFactory;

/**
 * OkHttp's logging interceptor writing to an slf4j logger of the given tag.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final okhttp3.logging.HttpLoggingInterceptor delegate;

    public HttpLoggingInterceptor(String tag, Level level) {
        delegate = new okhttp3.logging.HttpLoggingInterceptor(LoggerFactory.getLogger(tag)::info);
        // Levels are mapped by name, so each constant here must match a constant in OkHttp's Level
        // exactly, or valueOf throws IllegalArgumentException.
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
