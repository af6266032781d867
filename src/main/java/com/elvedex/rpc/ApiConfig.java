/*
 * Holds the base URLs of one API and the service classes they serve, built once through Builder
 * and only read afterwards. config(clazz) starts a Builder with that class as the only entry of
 * the class list. The three URL setters may be called in any order, and any URL left unset stays
 * null. getBaseUrl picks a URL by environment name, and getConverterFactorys supplies one Gson
 * converter factory.
 */
package com.elvedex.rpc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base URLs of one API per RPC environment. The "custom" environment takes the main URL to the
 * host in the system property "rpc.custom.host" (e.g. http://127.0.0.1:8080), keeping its path.
 */
public class ApiConfig {

    private final List<Class<?>> clazzList;
    private final String mainBaseUrl;
    private final String testBaseUrl;
    private final String preOnlineBaseUrl;

    private ApiConfig(Builder builder) {
        clazzList = builder.clazzList;
        mainBaseUrl = builder.mainBaseUrl;
        testBaseUrl = builder.testBaseUrl;
        preOnlineBaseUrl = builder.preOnlineBaseUrl;
    }

    public static Builder config(Class<?> clazz) {
        return new Builder(clazz);
    }

    public List<Class<?>> getClazzList() {
        return clazzList;
    }

    public String getBaseUrl(String env) {
        // env must not be null, because a switch on a null String throws NullPointerException;
        // "test" and "dev" share the test URL, and any name not listed falls to the main URL.
        switch (env) {
            case "test":
            case "dev":
                return testBaseUrl;
            case "pre_online":
                return preOnlineBaseUrl;
            case "custom":
                String host = System.getProperty("rpc.custom.host");
                // The pattern matches a lowercase scheme, then "://", then everything up to the
                // first slash, so only scheme, host and port are swapped and the path stays. A
                // main URL with an uppercase scheme does not match and comes back unchanged; with
                // the property set, mainBaseUrl must not be null.
                return host == null ? mainBaseUrl : mainBaseUrl.replaceFirst("^[a-z]+://[^/]+", host);
            default:
                return mainBaseUrl;
        }
    }

    public List<Converter.Factory> getConverterFactorys() {
        // A new factory is created on every call, and the returned list is immutable.
        return Collections.singletonList(GsonConverterFactory.create());
    }

    public static class Builder {
        /**
         * Starts with the class passed to config and nothing else adds to it; the built ApiConfig
         * keeps this same list object.
         */
        private final List<Class<?>> clazzList = new ArrayList<>();
        private String mainBaseUrl;
        private String testBaseUrl;
        private String preOnlineBaseUrl;

        Builder(Class<?> clazz) {
            clazzList.add(clazz);
        }

        public Builder mainBaseUrl(String url) {
            mainBaseUrl = url;
            return this;
        }

        public Builder testBaseUrl(String url) {
            testBaseUrl = url;
            return this;
        }

        public Builder preOnlineBaseUrl(String url) {
            preOnlineBaseUrl = url;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(this);
        }
    }
}
