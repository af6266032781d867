/*
 * Builds and caches Retrofit service proxies for API interfaces, taking each interface's base URL
 * and converters from an ApiConfig registered through addConfig and from the current environment
 * name. create checks the cache first; on a miss it asks getBaseUrl and getConverterFactory, which
 * need a prior addConfig for that interface, and attaches the one shared OkHttpClient that
 * getOkHttpClient builds. setRpcEnviroment normalises the environment name and empties the service
 * cache, so later create calls rebuild proxies with the new URL. useDebugApi feeds it a name read
 * from a file. Optional debug and mock interceptors are loaded by reflection and skipped when
 * their classes are absent.
 */
package com.elvedex.rpc;

import android.text.TextUtils;
import android.util.Log;

import com.elvedex.common.FileHelper;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.utils.UiThreadHandler;
import com.elvedex.rpc.interceptor.AnalyseInterceptor;
import com.elvedex.rpc.interceptor.HeaderInterceptor;
import com.elvedex.rpc.interceptor.HttpLoggingInterceptor;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RPCApiFactory {
    private static final Logger logger = LoggerFactory.getLogger("RPCApiFactory");

    //缓存已经创建的接口实例
    private static Map<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();
    /**
     * Holds the ApiConfig for each registered interface class; a class missing here makes
     * getBaseUrl and getConverterFactory throw NullPointerException.
     */
    private static Map<Class<?>, ApiConfig> apiConfigMap = new ConcurrentHashMap<>();

    /**
     * Shared by every service that create builds; it is built once in getOkHttpClient and never
     * replaced, so changing the environment does not rebuild it.
     */
    private static OkHttpClient client;
    /**
     * Passed to ApiConfig.getBaseUrl; stays "online" until setRpcEnviroment changes it.
     */
    private static String environment = "online";
    /**
     * One instance is added to the shared client and serves every request.
     */
    private static HeaderInterceptor headerInterceptor = new HeaderInterceptor();

    /**
     * 会读取文件，不要放在主线程中
     */
    public static void useDebugApi(boolean useDebug) {
        // With false the environment is left unchanged; with true the file content (or "test" when
        // empty) goes through setRpcEnviroment, so unknown text ends up as "online".
        if (useDebug) {
            String api=getRpcEnviroment();
            RPCApiFactory.setRpcEnviroment(api);
        }
    }

    /**
     * custom, online, pre_online, test 或 dev；为空时使用 test，其它值使用 online
     */
    public static void setRpcEnviroment(String environment) {
        // Cached proxies carry the old base URL, so they are dropped and the next create for each
        // interface builds a new one.
        if (serviceCache != null && !serviceCache.isEmpty()) {
            serviceCache.clear();
        }
        // Null or empty input selects "test"; the switch keeps the five known names and maps
        // anything else, e.g. "staging", to "online".
        if (TextUtils.isEmpty(environment)) {
            RPCApiFactory.environment = "test";
        } else {
            switch (environment) {
                case "custom":
                case "online":
                case "pre_online":
                case "test":
                case "dev":
                    RPCApiFactory.environment = environment;
                    break;
                default:
                    RPCApiFactory.environment = "online";
                    break;
            }
        }
    }

    /**
     * Reads the name from AppHelper.RPC_TEST_FILE as UTF-8 and falls back to "test" when the
     * content is empty; the text is not trimmed here.
     */
    public static String getRpcEnviroment(){
        String content = FileHelper.readContentFromFile(AppHelper.RPC_TEST_FILE, "utf-8");
        if (TextUtils.isEmpty(content)) {
            content = "test";
        }
        return content;
    }
    /**
     * Returns the cached proxy, or builds and caches one; addConfig for tClass must have run
     * first, otherwise getBaseUrl throws NullPointerException.
     */
    public static <T> T create(Class<T> tClass) {
        Object tService = serviceCache.get(tClass);
        if (tService == null) {
            String baseUrl = getBaseUrl(tClass);
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient(baseUrl))
                    // 回调回到主线程，JVM 上也与 Android 一致
                    .callbackExecutor(UiThreadHandler::post);

            // Factories are added in list order, which is the order Retrofit tries them; a null or
            // empty list adds none.
            List<Converter.Factory> factoryList = getConverterFactory(tClass);
            if (factoryList != null && !factoryList.isEmpty()) {
                for (Converter.Factory factory : factoryList) {
                    builder.addConverterFactory(factory);
                }
            }

            tService = builder.build()
                    .create(tClass);
            // Later calls reuse this proxy until setRpcEnviroment clears the map.
            serviceCache.put(tClass, tService);
        }
        // The unchecked cast holds because each cache entry was created from the same class that
        // keys it.
        return (T) tService;
    }

    /**
     * Maps every class in the config's list to this config, replacing any earlier mapping; the
     * service cache is not cleared, so an already created proxy keeps its old base URL.
     */
    public static void addConfig(ApiConfig config) {
        if (config == null) {
            logger.warn("addConfig, but apiConfig is null");
            return;
        }
        List<Class<?>> clazzList = config.getClazzList();
        if (clazzList != null && !clazzList.isEmpty()) {
            for (Class<?> aClass : clazzList) {
                apiConfigMap.put(aClass, config);
                logger.info("addConfig, clazz:{}, apiConfig:{}", aClass, config);
            }
        }
    }

    /**
     * The environment set by setRpcEnviroment picks which URL the config returns.
     */
    public static <T> String getBaseUrl(Class<T> tClass) {
        return apiConfigMap.get(tClass)
                .getBaseUrl(environment);
    }

    public static <T> List<Converter.Factory> getConverterFactory(Class<T> tClass) {
        return apiConfigMap.get(tClass)
                .getConverterFactorys();
    }


    /**
     * Synchronized so that concurrent first callers build only one client; baseUrl is not read,
     * and every caller gets the same instance.
     */
    public synchronized static OkHttpClient getOkHttpClient(String baseUrl) {

        if (client == null) {
            client = null;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Any network interceptors must be added with {@link #addNetworkInterceptor(Interceptor)} (stetho)
            Interceptor stethoInterceptor = getStethoInterceptor();
            if (stethoInterceptor != null) {
                logger.warn("find com.facebook.stetho.okhttp3.StethoInterceptor, add it");
                builder.addNetworkInterceptor(stethoInterceptor);
            }

            // Application interceptors run in the order they are added, so the mock interceptor,
            // when present, sees requests before the header interceptor and AnalyseInterceptor.
            Interceptor mockInterceptor = getMockInterceptor();
            if (mockInterceptor != null) {
                logger.warn("find com.norbelix.module.mockApi.Mockinterceptor, add it");
                builder.addInterceptor(mockInterceptor);
            }

            builder.addInterceptor(headerInterceptor);

            // 网络拦截器 logging-interceptor
            // 比正常的拦截器更靠近网络层，拦截到的结果更全面
            // 比如重定向、认证、代理处理、重试等
            builder.addNetworkInterceptor(new HttpLoggingInterceptor("RPC(HEADERS)", HttpLoggingInterceptor.Level.HEADERS));

            // Added last among application interceptors, so it runs after the header interceptor
            // on each request.
            builder.addInterceptor(new AnalyseInterceptor());


            //缓存
            File httpCacheDirectory = new File(BaseApplication.getInstance().getFilesDir(), "httpcache");
            // The cache lives under the application's files directory, so
            // BaseApplication.getInstance() must be set before the first client is built; 1024 *
            // 1024 * 30 caps it at 31,457,280 bytes.
            logger.info("httpCacheDirectory={}", httpCacheDirectory.getAbsolutePath());
            // 30M 缓存
            builder.cache(new Cache(httpCacheDirectory, 1024 * 1024 * 30));

            //超时
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(15, TimeUnit.SECONDS);

            //dns
            builder.dns(Dns.SYSTEM);

            // 不跟随重定向
            builder.followRedirects(false);

            // Because redirects are not followed, 3xx responses are passed to Retrofit as they
            // are, without fetching the Location target.
            client = builder.build();
        }

        return client;
    }

    private static SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory sf = null;
        try {
            TrustManager mTrustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    if (x509Certificates != null) {

                        for (X509Certificate x509Certificate : x509Certificates) {
                            try {
                                x509Certificate.checkValidity();
                            } catch (CertificateExpiredException e) {
                                Log.w(TAG, "checkServerTrusted: CertificateExpiredException:" + e.getLocalizedMessage());
                            } catch (CertificateNotYetValidException e) {
                                Log.w(TAG, "checkServerTrusted: CertificateNotYetValidException:" + e.getLocalizedMessage());
                            }
                            try {
                                x509Certificate.verify(x509Certificate.getPublicKey());
                            } catch (CertificateExpiredException e) {
                                Log.w(TAG, "checkServerTrusted: CertificateExpiredException:" + e.getLocalizedMessage());
                            } catch (CertificateNotYetValidException e) {
                                Log.w(TAG, "checkServerTrusted: CertificateNotYetValidException:" + e.getLocalizedMessage());
                            } catch (CertificateException e) {
                                Log.w(TAG, "Throw checkClientTrusted: " + e.getLocalizedMessage());
                                throw e;
                            } catch (NoSuchAlgorithmException e) {
                                Log.w(TAG, "checkServerTrusted: NoSuchAlgorithmException:" + e.getLocalizedMessage());
                            } catch (InvalidKeyException e) {
                                Log.w(TAG, "checkServerTrusted: InvalidKeyException:" + e.getLocalizedMessage());
                            } catch (NoSuchProviderException e) {
                                Log.w(TAG, "checkServerTrusted: NoSuchProviderException:" + e.getLocalizedMessage());
                            } catch (SignatureException e) {
                                Log.w(TAG, "checkServerTrusted: SignatureException:" + e.getLocalizedMessage());
                            }
                        }
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            TrustManager[] tf = {mTrustManager};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, tf, new SecureRandom());
            sf = sslContext.getSocketFactory();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when any step above throws, since the exception is only printed.
        return sf;
    }

    static final String TAG = "SSLSocketFactory";



    /**
     * Creates the interceptor by reflection through its no-argument constructor; returns null when
     * the class is absent or cannot be instantiated, so callers must handle null.
     */
    public static Interceptor getAliyunInterceptor() {

        try {
            Class<?> aClass = Class.forName("com.alibaba.cloudapi.sdk.interceptor.AliyunInterceptor");
            if (aClass != null) {

                return (Interceptor) aClass.newInstance();
            }
        } catch (Exception e) {
            logger.info("cant find com.alibaba.cloudapi.sdk.interceptor.AliyunInterceptor.");
        }
        return null;
    }


    /**
     * getOkHttpClient adds this as a network interceptor only when the lookup returns non-null.
     */
    public static Interceptor getStethoInterceptor() {

        try {
            Class<?> aClass = Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");
            if (aClass != null) {

                return (Interceptor) aClass.newInstance();
            }
        } catch (Exception e) {
            logger.info("com.facebook.stetho.okhttp3.StethoInterceptor not find, can not debug use Stetho.");
        }
        return null;
    }

    /**
     * Any failure, including a missing class or constructor, is logged at info level and yields
     * null, and getOkHttpClient then skips the interceptor.
     */
    public static Interceptor getMockInterceptor() {

        try {
            Class<?> aClass = Class.forName("com.norbelix.module.mockApi.Mockinterceptor");
            if (aClass != null) {

                return (Interceptor) aClass.newInstance();
            }
        } catch (Exception e) {
            logger.info("com.norbelix.module.mockApi.Mockinterceptor not find, can not debug use mock.");
        }
        return null;
    }
}
