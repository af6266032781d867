/*
 * Static main-thread handler. post queues the runnable, so it runs later even when called on the
 * main thread.
 */
package com.elvedex.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投递到主线程。
 */
public class UiThreadHandler {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }
}
