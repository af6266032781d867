package com.elvedex.loader;

import android.view.View;
import android.view.ViewGroup;

/**
 * Result of a single ad load, plus the container the ad view goes into.
 */
public interface AdLoaderListener {
    void onSuccess(View view);

    void onFail(String msg);

    ViewGroup getViewGroup();

    void disLike();
}
