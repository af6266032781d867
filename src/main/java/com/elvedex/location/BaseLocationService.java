/*
 * Base for location services: a shared Callback contract, a static timestamp starting at 0, and a
 * guard that logs and returns false while no global city manager is registered.
 */
package com.elvedex.location;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseLocationService {
    public static long mLocationTime = 0;
    Logger logger = LoggerFactory.getLogger("BaseLocationService");

    public interface Callback {
        void onLocation(HyLocation location);

        void onError(String msg);
    }


    protected boolean checkoutGlobalCityManager() {
        if (null == HyLocationService.mGlobalCityManager) {
            logger.error("没有mGlobalCityManager。。。。。");
            return false;
        }
        return true;
    }

}
