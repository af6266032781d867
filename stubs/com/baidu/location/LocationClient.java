// Stand-in for the Baidu location SDK (no registry serves it): reports the position set in system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() takes the position from the system properties "baidu.location.*" (see BDLocation) and hands it
 * to the registered listeners on the main thread, unless stop() comes first. With no
 * "baidu.location.lat" set there is no fix and the listeners get loc type 62.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Only a BDLocationListener can be registered here. There is no counterpart to the SDK's
     * registerLocationListener for BDAbstractLocationListener.
     */
    public void registerNotifyLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        BDLocation location = new BDLocation(option.coorType);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void restart() {
        start();
    }

    public void stop() {
        started = false;
    }
}
