/*
 * Rewrites each outgoing request's User-Agent and records the server clock from each response. The
 * User-Agent is the request's own feedAgent header when that is non-empty, and otherwise a device
 * descriptor built once per interceptor instance and cached. After the response arrives, its Date
 * header is parsed on a shared single-thread executor and passed with the request URL to
 * Constants.setServerTime. The response is therefore returned without waiting for that work.
 */
package com.elvedex.rpc.interceptor;

import android.text.TextUtils;

import com.elvedex.common.Constants;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeaderInterceptor implements Interceptor {

    private final static String HEADER_NAME_UUID = "X-HyWeatther-UUID";
    private final static String HEADER_NAME_Device = "X-HyWeatther-Device";
    private static final String HEADER_NAME_UserAgent = "User-Agent";
    private static final String HEADER_NAME_Date = "Date";
    private static Logger logger = LoggerFactory.getLogger("HeaderInterceptor");
    private String userAgent = null;
    private boolean initUserAgent = false;
    static ExecutorService mSinglePool = Executors.newSingleThreadExecutor();
    /**
     * Parses HTTP Date headers written as day name, day, month name, year, time and GMT. Locale.US
     * keeps the names in English, and the constructor sets the GMT zone.
     */
    private SimpleDateFormat serverTimeFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    public HeaderInterceptor() {
        serverTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        BaseApplication application = BaseApplication.getInstance();
        Request request = chain.request();

        final String feedAgent = request.header("feedAgent");
        // Built on the first request and reused for all later ones, so device details that change
        // afterwards are not reflected.
        if (!initUserAgent) {
            userAgent = new StringBuilder().append("imei:").append(AppHelper.getIMEI(application))
                    .append(",brand:").append(AppHelper.getDeviceBrand())
                    .append(",model:").append(AppHelper.getSystemModel())
                    .append(",rom:").append(AppHelper.getSystemVersion())
                    .append(",packageName:").append(AppHelper.getPackageName(application))
                    .append(",versionName:").append(AppHelper.getVersionName(application))
                    .append(",versionCode:").append(AppHelper.getVersionCode(application))
                    .toString();
            initUserAgent = true;
        }

        Request.Builder builder = request.newBuilder();
        // Removing first leaves exactly one User-Agent value instead of adding a second one.
        builder.removeHeader(HEADER_NAME_UserAgent);
        if (!TextUtils.isEmpty(feedAgent)) {
            builder.addHeader(HEADER_NAME_UserAgent, feedAgent);
        } else {
            builder.addHeader(HEADER_NAME_UserAgent, userAgent);
        }


        logger.info("intercept, replace userAgnet, and Add X-HyWeatther-UUID, X-HyWeatther-Device");


        Response response = chain.proceed(builder.build());
        // 保存header中时间
        final String headerDate = response.header(HEADER_NAME_Date, "");
        final String url = request.url().toString();
        // The date format is used only inside these tasks, and a single thread runs them in
        // submission order. The URL is captured as a final local for the task.
        mSinglePool.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    Date date = serverTimeFormat.parse(headerDate);
                    Constants.setServerTime(date, url);
                }catch (Exception e){
                    logger.error("save serverTime error:{},headerDate={}",e,headerDate);
                }
            }
        });

        return response;
    }
}
