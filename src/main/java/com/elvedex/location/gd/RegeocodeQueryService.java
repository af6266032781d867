/*
 * Shares one AMap GeocodeSearch that sends asynchronous reverse-geocode queries and forwards their
 * results to a caller's Callback. Only the callback from the latest getRegeoFromGps call is kept,
 * and each search result goes to whichever callback is stored when it arrives. Code 1000 goes to
 * the matching success method; any other code goes to onError.
 */
package com.elvedex.location.gd;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elvedex.common.base.BaseApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegeocodeQueryService
        implements GeocodeSearch.OnGeocodeSearchListener {
    private static RegeocodeQueryService mInstance = null;
    static Logger logger = LoggerFactory.getLogger("RegeocodeQueryService");
    GeocodeSearch mGeocoderSearch;
    Callback mCb = null;

    public static RegeocodeQueryService create() {
        if (mInstance == null) {
            synchronized (RegeocodeQueryService.class) {
                if (mInstance == null) {
                    mInstance = new RegeocodeQueryService();
                }
            }
        }
        return mInstance;
    }

    private RegeocodeQueryService() {
        try {
            mGeocoderSearch = new GeocodeSearch(BaseApplication.getInstance());
            mGeocoderSearch.setOnGeocodeSearchListener(this);
        } catch (Exception exc) {
            exc.printStackTrace();
            // A failed setup leaves mGeocoderSearch null, so every later request goes straight to
            // onError.
            logger.error("反查mGeocoderSearch 初始化出错：{}", exc);
        }

    }

    public void getRegeoFromGps(double lng, double lat, Callback mCb) {
        this.mCb = mCb;
        if (mGeocoderSearch != null) {
            // The method takes longitude first but LatLonPoint takes latitude first, so the order
            // is swapped here.
            LatLonPoint mLatLonPoint = new LatLonPoint(lat, lng);
            RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 200f, GeocodeSearch.AMAP);
            mGeocoderSearch.getFromLocationAsyn(query);
            logger.info("gps 反查");
        } else {
            logger.info("mGeocoderSearch is null  无法 gps 反查");
            // Called synchronously on the caller's thread, before getRegeoFromGps returns.
            mCb.onError();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // Results that arrive before any request has set a callback are dropped.
        if (mCb != null) {
            if (code == 1000) {
                mCb.onRegeocodeSuccess(result);
            } else {
                mCb.onError();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
        if (mCb != null) {
            if (code == 1000) {
                mCb.onGeocodeSuccess(result);
            } else {
                mCb.onError();
            }
        }
    }

    public interface Callback {
        void onError();

        void onGeocodeSuccess(GeocodeResult res);

        void onRegeocodeSuccess(RegeocodeResult res);
    }
}
