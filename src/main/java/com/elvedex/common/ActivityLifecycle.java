/*
 * One shared instance receives the app's activity callbacks. It points at the newest activity to
 * be created or resumed, and it drops that reference when that same activity is destroyed.
 */
package com.elvedex.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录当前在前台的 activity，供没有 activity 的代码使用（BaseApplication 注册）。
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycle instance = new ActivityLifecycle();
    private Activity mActivity;

    public static ActivityLifecycle getInstance() {
        return instance;
    }

    /** The activity created or resumed last and not yet destroyed; null when there is none. */
    public Activity getMactivity() {
        return mActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set at create as well, so an activity is already available during its own onCreate,
        // before its first resume.
        mActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Coming back to an older activity makes it the current one again.
        mActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the field; destroying a background one leaves it alone.
        // After the current one goes, the getter returns null until another activity is created or
        // resumed.
        if (mActivity == activity) {
            mActivity = null;
        }
    }
}
