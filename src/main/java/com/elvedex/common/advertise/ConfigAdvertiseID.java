/*
 * Loads the ad ID configuration once, in the constructor: first from JSON cached in SaveData, then
 * from a string resource chosen by the AppConfig app flag, and finally an empty AdCodeMap, so
 * mAdCode is never null afterwards. The getters expose that map or one of its four code-ID maps.
 * save writes a new map to the cache on the BaseApplication pool thread and sets needRestart;
 * mAdCode itself is not replaced, so saved values are only seen by an instance constructed later.
 */
package com.elvedex.common.advertise;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvedex.common.AppConfig;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseApplication;
import com.norbelix.module.common.R;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * code id 配置信息
 */

public class ConfigAdvertiseID {
    /**
     * The same key is read in the constructor and written by save; changing it on one side orphans
     * the cache.
     */
    private static final String AD_ID_CODE = "ad_id_code";

    static Logger logger = LoggerFactory.getLogger("ConfigAdvertiseID");

    Gson gson = new Gson();

    /**
     * Set only after a successful cache write, and never reset by this class.
     */
    boolean needRestart = false;

    //广告ID配置信息
    private AdCodeMap mAdCode;

    public ConfigAdvertiseID() {
        long start = System.currentTimeMillis();
        try {
            // The null default makes a missing key read as empty, so parsing is skipped.
            String adCodeJson = SaveData.getString(AD_ID_CODE, null);
            if (!TextUtils.isEmpty(adCodeJson)) {
                // A JSON literal null parses to null and is logged as a failure. Malformed JSON
                // throws into the catch below, so either way mAdCode stays null and the resource
                // fallback runs.
                mAdCode = gson.fromJson(adCodeJson, new TypeToken<AdCodeMap>() {
                }.getType());
                long slt = System.currentTimeMillis() - start;
                logger.info("读取缓存配置{}，耗时：{}。", mAdCode == null ? "失败" : "成功", slt);

            } else {
                long slt = System.currentTimeMillis() - start;
                logger.info("读取缓存配置 null 耗时：{}。", slt);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("读取配置失败：{}", e.getMessage());
        }

        if (mAdCode == null) {
            logger.info("读取本地Ad appid code 配置");
            long st = System.currentTimeMillis();
            // -1 marks that no app flag matched. The flags are tested in order and the first true
            // one picks the resource.
            int hy_ad_id_code = -1;
             if (AppConfig.isAppHy()) {
                hy_ad_id_code = R.string.hy_ad_id_code;
            } else if (AppConfig.isAppSS()) {
                hy_ad_id_code = R.string.ss_ad_id_code;
            } else if (AppConfig.isAppSSYB()) {
                hy_ad_id_code = R.string.ssyb_ad_id_code;
             } else if (AppConfig.isAppZAO()) {
                hy_ad_id_code = R.string.zao_ad_id_code;
            }else if (AppConfig.isAppZhun()){
                 hy_ad_id_code = R.string.zhun_ad_id_code;
            }
            // With no matching flag, no resource is read and the empty-map fallback below applies.
            if (hy_ad_id_code != -1) {
                String adCodeJsonAssets = BaseApplication.getInstance().getString(hy_ad_id_code);
                try {
                    if (!TextUtils.isEmpty(adCodeJsonAssets)) {
                        // Parse errors here are only printed, which leaves mAdCode null.
                        mAdCode = gson.fromJson(adCodeJsonAssets, new TypeToken<AdCodeMap>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long slt = System.currentTimeMillis() - st;
            if(mAdCode!=null){
                logger.info("读取本地配置成功:{}毫秒",slt);
            }else {
                logger.info("读取本地配置失败:{}毫秒",slt);
            }

        }else{
            logger.info("读取缓存Ad appid code 配置");
        }

        // An AdCodeMap built this way has every ID and map null and version 0.
        if (mAdCode == null) {
            mAdCode = new AdCodeMap();
        }
    }


    public AdCodeMap getCodeApp() {
        return mAdCode;
    }

    /**
     * After construction mAdCode is never null, so a null result here means the JSON lacked
     * "codeIdCsj". The other three getters follow the same rule.
     */
    public Map<String, String> getCodeAppMapCsj() {
        Map<String, String> adCodeMapCsj = null;
        if (mAdCode != null) {
            adCodeMapCsj = mAdCode.getCodeIdCsj();
        }
        return adCodeMapCsj;
    }

    public Map<String, String> getCodeAppMapGdt() {
        Map<String, String> adCodeMapGdt = null;
        if (mAdCode != null) {
            adCodeMapGdt = mAdCode.getCodeIdGdt();
        }
        return adCodeMapGdt;
    }

    public Map<String, String> getCodeAppMapBd() {
        Map<String, String> adCodeMapBn = null;
        if (mAdCode != null) {
            adCodeMapBn = mAdCode.getCodeIdBd();
        }
        return adCodeMapBn;
    }

    public Map<String, String> getCodeAppMapKs() {
        Map<String, String> adCodeMapKs = null;
        if (mAdCode != null) {
            adCodeMapKs = mAdCode.getCodeIdKs();
        }
        return adCodeMapKs;
    }

    /**
     * Returns before the write happens. codeMap is serialized later on the pool thread, so
     * changing it after the call can change what gets stored.
     */
    public void save(final AdCodeMap codeMap) {
        BaseApplication.getInstance().mPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = gson.toJson(codeMap);
                    if (!TextUtils.isEmpty(json)) {
                        SaveData.putString(AD_ID_CODE, json);
                        // Tells callers that the cache now holds a configuration this instance did
                        // not load.
                        needRestart = true;
                        logger.info("save adCodeMap success version = {}", codeMap.getVersion());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.info("save adCodeMap error:{}", e.getMessage());
                }
            }
        });

    }

    /**
     * True once any save in this instance has succeeded.
     */
    public boolean isNeedRerstart() {
        return needRestart;
    }
}
