/*
 * Static accessors for ad app IDs and placement codes for four ad networks, all read from the
 * ConfigAdvertiseID held by the BaseApplication singleton. The app-ID getters read the AdCodeMap
 * from getCodeApp(), and the placement getters look a key up in a per-network map. updateAppidCode
 * stores a new AdCodeMap through the same config object. autoCleanAAppidCode ends the process when
 * that config reports a restart is needed, and getVersion reads the version of the stored
 * AdCodeMap.
 */
package com.elvedex.adconfig;

import android.util.Log;

import com.elvedex.common.advertise.AdCodeMap;
import com.elvedex.common.advertise.ConfigAdvertiseID;
import com.elvedex.common.base.BaseApplication;

import java.util.Map;

public class AdvertiseCodeHelper {
    //获取对应appid
    public static String getAppIdCsj() {
        // When no app-level code map has been stored yet, this returns "" rather than null; the
        // three getters below follow the same rule.
        AdCodeMap map = BaseApplication.getInstance().getAAppid().getCodeApp();
        if (null != map) {
            return map.getAppIdCsj();
        }
        return "";
    }

    public static String getAppIdGdt() {
        AdCodeMap map = BaseApplication.getInstance().getAAppid().getCodeApp();
        if (null != map) {
            return map.getAppIdGdt();
        }
        return "";
    }

    public static String getAppIdBd() {
        AdCodeMap map = BaseApplication.getInstance().getAAppid().getCodeApp();
        if (null != map) {
            return map.getAppIdBd();
        }
        return "";
    }

    public static String getAppIdKs() {
        AdCodeMap map = BaseApplication.getInstance().getAAppid().getCodeApp();
        if (null != map) {
            return map.getAppIdKs();
        }
        return "";
    }
    //获取对应placeid
    public static String getCodeCjsByKey(String key){
        // A "" fallback applies only when the whole network map is null. If the map exists but
        // lacks the key, Map.get gives null, so callers can see either "" or null for an
        // unconfigured placement.
        Map<String, String> map = BaseApplication.getInstance().getAAppid().getCodeAppMapCsj();
        if (null != map) {
            return map.get(key);
        }
        return "";
    }

    public static String getCodeGdtByKey(String key){
        Map<String, String> map = BaseApplication.getInstance().getAAppid().getCodeAppMapGdt();
        if (null != map) {
            return map.get(key);
        }
        return "";
    }

    public static String getCodeBdByKey(String key){
        Map<String, String> map = BaseApplication.getInstance().getAAppid().getCodeAppMapBd();
        if (null != map) {
            return map.get(key);
        }
        return "";
    }

    public static String getCodeKsByKey(String key){
        Map<String, String> map = BaseApplication.getInstance().getAAppid().getCodeAppMapKs();
        if (null != map) {
            return map.get(key);
        }
        return "";
    }

    public static void updateAppidCode(AdCodeMap map){
        // A null map is ignored and the stored config stays as it was.
        if(null != map){
            BaseApplication.getInstance().getAAppid().save(map);
        }
    }
    //广告配置检查是否需要重启
    public static void autoCleanAAppidCode(){
        ConfigAdvertiseID cf = BaseApplication.getInstance().getAAppid();
        // The config object is null-checked here before isNeedRerstart is read.
        if(null != cf && cf.isNeedRerstart()){
            /*新id需要重启进程*/
            try {
                Log.i("BaseApplication", "exit App force");
                // Killing its own pid ends this process, so code after this call does not run when
                // the kill succeeds; the catch only prints the trace.
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static int getVersion(){
        // The result is 0 when there is no config or no stored code map; otherwise it is the
        // stored map's version.
        int currentVersion = 0;
        ConfigAdvertiseID cf = BaseApplication.getInstance().getAAppid();
        if (null != cf && null != cf.getCodeApp()) {
            currentVersion = cf.getCodeApp().getVersion();
        }
        return currentVersion;
    }


}
