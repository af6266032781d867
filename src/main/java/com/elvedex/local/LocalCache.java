/*
 * Process-wide cache of one holiday response, stored as JSON in SaveData under a single key. Reads
 * parse it back with Gson on the caller's thread; writes serialize it on one background thread.
 */
package com.elvedex.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elvedex.common.SaveData;
import com.elvedex.data.responses.HolidyResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalCache {
    private static final String HOLIDY_KEY = "holidy_key"; //假日

    private LocalCache() {

    }

    Gson mGson = new Gson();
    ExecutorService mPool = Executors.newSingleThreadExecutor();

    /**
     * Returns the holder's instance, which is created on first use when the holder class is
     * initialized.
     */
    public static LocalCache create() {
        return LocalCacheHolder.cache;
    }

    public HolidyResponse getLocalHolidy() {

        String result = SaveData.getString(HOLIDY_KEY, null);
        // Missing or empty stored text yields null.
        if (!TextUtils.isEmpty(result)) {
            HolidyResponse response = mGson.fromJson(result, HolidyResponse.class);
            return response;
        }
        return null;
    }

    public void setLocalHolidy(HolidyResponse holidy) {
        if (holidy == null)
            return;
        String updateTime = holidy.getUpdatetime();
        String version = holidy.getVersion();

        // The single-thread executor keeps writes in call order. The object is serialized when the
        // task runs, so a read right after this call may still return the previous value.
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                SaveData.putString(HOLIDY_KEY, mGson.toJson(holidy));
            }
        });
    }

    private static class LocalCacheHolder {
        static LocalCache cache = new LocalCache();

    }
}
