/*
 * Application base that publishes itself through a static instance for code without a Context. It
 * also registers the activity lifecycle tracker, offers an overridable deferred-init hook and
 * builds the advertising config lazily.
 */
package com.elvedex.common.base;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基类 Application：保存进程内唯一的实例，供各模块取上下文。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    /** The application id; HyApplication sets it from BuildConfig. */
    public static String APPLICATION_ID;
    protected Logger logger = LoggerFactory.getLogger("Application");
    /**
     * One background thread per application instance; its tasks run one at a time in submission
     * order.
     */
    public ExecutorService mPool = Executors.newSingleThreadExecutor();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first in onCreate so that getInstance already works for everything that runs after
        // it, including the lifecycle callbacks.
        instance = this;
        registerActivityLifecycleCallbacks(com.elvedex.common.ActivityLifecycle.getInstance());
        super.onCreate();
    }

    /** Runs the init that waits for the user's agreement. */
    public void initImpl() {
        doInitImpl();
    }

    public void doInitImpl() {
    }

    private com.elvedex.common.advertise.ConfigAdvertiseID mAAppid;

    /** The ad app ids and codes, read once. */
    public com.elvedex.common.advertise.ConfigAdvertiseID getAAppid() {
        // Built on the first call and reused on every later one.
        if (mAAppid == null) {
            mAAppid = new com.elvedex.common.advertise.ConfigAdvertiseID();
        }
        return mAAppid;
    }
}
