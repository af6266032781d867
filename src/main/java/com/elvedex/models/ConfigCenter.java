/*
 * Holds ad configuration parsed once from two JSON string resources and hands out individual IDs
 * to callers. The single instance is built when the class loads, so BaseApplication.getInstance()
 * must already return the application at the first call to get(). Parsing fills one LuckyIdConfig
 * and one LuckyCodeOrderConfig. An empty resource or unparsable JSON leaves that field null, and
 * getIdConfig or getOrderConfig then returns a fresh empty object instead. Each ID getter walks
 * from that object to one network's CodeIdDTO and returns "" when that block is absent.
 */
package com.elvedex.models;

import android.text.TextUtils;

import cn.norbelix.module.idconfig.R;

import com.google.gson.Gson;
import com.elvedex.common.base.BaseApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigCenter {
    static Logger logger = LoggerFactory.getLogger("ConfigCenter");
    static Gson mGson = new Gson();
    /**
     * Because this field is eager, the constructor and its resource reads run during class
     * initialization, on whichever thread first touches ConfigCenter.
     */
    private static ConfigCenter mInstance = new ConfigCenter();
    private LuckyIdConfig mConfigItem = null;
    private LuckyCodeOrderConfig mCodeOrderConfig = null;
    /**
     * Starts with the field defaults declared in OpenWeightConfig.
     */
    private OpenWeightConfig mOpenWeightConfig = new OpenWeightConfig();

    private ConfigCenter() {
        initLuckyAdIdConfig();
        initCodeOrderConfig();
        initOpenWeightConfig();
    }

    public static ConfigCenter get() {
        return mInstance;
    }

    private void initLuckyAdIdConfig() {
        String configStr = BaseApplication.getInstance().getResources().getString(R.string.appid_lucky);
        // An empty resource logs an error and leaves mConfigItem null, which getIdConfig covers.
        if (TextUtils.isEmpty(configStr)) {
            logger.error("Def luckyAppidConfig is not found");
            return;
        }
        try {
            // A parse failure is only printed. mConfigItem stays null and no exception leaves the
            // constructor, so class loading still succeeds.
            mConfigItem = mGson.fromJson(configStr, LuckyIdConfig.class);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCodeOrderConfig() {
        String configStr = BaseApplication.getInstance().getResources().getString(R.string.code_order_lucky);
        if (TextUtils.isEmpty(configStr)) {
            logger.error("Def CodeOrderConfig is not found");
            return;
        }
        try {
            mCodeOrderConfig = mGson.fromJson(configStr, LuckyCodeOrderConfig.class);
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.warn("init defCodeOrderError：{}\nconfigStr={}", e, configStr);
        }
    }

    private void initOpenWeightConfig() {
    }


    public LuckyIdConfig getIdConfig() {
        // While parsing has failed, a new empty object is built on each call, so changes made to
        // it are not kept; its CodeIdDTO fields are all null.
        return mConfigItem == null ? new LuckyIdConfig() : mConfigItem;
    }

    public LuckyCodeOrderConfig getOrderConfig() {
        return mCodeOrderConfig == null ? new LuckyCodeOrderConfig() : mCodeOrderConfig;
    }

    public String getCsjKaiping() {
        if (getIdConfig() != null && getIdConfig().getCodeIdCsj() != null) {
            // A present block does not mean the key was present too. If the CSJ JSON sets only
            // "chaping", this getter returns null rather than "".
            return getIdConfig().getCodeIdCsj().getKaiping();
        }
        return "";
    }

    public String getBaiduKaiping() {
        if (getIdConfig() != null && getIdConfig().getCodeIdBd() != null) {
            return getIdConfig().getCodeIdBd().getKaiping();
        }
        return "";
    }
    public String getKsKaiing() {
        if (getIdConfig() != null && getIdConfig().getCodeIdKs() != null) {
            return getIdConfig().getCodeIdKs().getKaiping();
        }
        return "";
    }

    /**
     * Both custom splash getters read the CSJ block, using the kaiping_single and kaiping_double
     * keys.
     */
    public String getCustomSingle() {
        if (getIdConfig() != null && getIdConfig().getCodeIdCsj() != null) {
            return getIdConfig().getCodeIdCsj().getKaipingSingle();
        }
        return "";
    }

    public String getCustomDouble() {
        if (getIdConfig() != null && getIdConfig().getCodeIdCsj() != null) {
            return getIdConfig().getCodeIdCsj().getKaipingDouble();
        }
        return "";
    }

    public String getCsjChaping() {
        if (getIdConfig() != null && getIdConfig().getCodeIdCsj() != null) {
            return getIdConfig().getCodeIdCsj().getChaping();
        }
        return "";
    }

    public String getCsjHeiping() {
        if (getIdConfig() != null && getIdConfig().getCodeIdCsj() != null) {
            return getIdConfig().getCodeIdCsj().getHeiping();
        }
        return "";
    }

    public String getCsjLeftPic() {
        if (getIdConfig() != null && getIdConfig().getCodeIdCsj() != null) {
            return getIdConfig().getCodeIdCsj().getLeftPic();
        }
        return "";
    }

    public String getCsjBigPic() {
        if (getIdConfig() != null && getIdConfig().getCodeIdCsj() != null) {
            return getIdConfig().getCodeIdCsj().getBigPic();
        }
        return "";
    }

    public String getKsLeftPic() {
        if (getIdConfig() != null && getIdConfig().getCodeIdKs() != null) {
            return getIdConfig().getCodeIdKs().getLeftPic();
        }
        return "";
    }

    public String getKsBigPic() {
        if (getIdConfig() != null && getIdConfig().getCodeIdKs() != null) {
            return getIdConfig().getCodeIdKs().getBigPic();
        }
        return "";
    }
    public String getBaiduLeftPic() {
        if (getIdConfig() != null && getIdConfig().getCodeIdBd() != null) {
            return getIdConfig().getCodeIdBd().getLeftPic();
        }
        return "";
    }

    public String getBaiduBigPic() {
        if (getIdConfig() != null && getIdConfig().getCodeIdBd() != null) {
            return getIdConfig().getCodeIdBd().getBigPic();
        }
        return "";
    }

    public String getGdtLeftPic() {
        if (getIdConfig() != null && getIdConfig().getCodeIdGdt() != null) {
            return getIdConfig().getCodeIdGdt().getLeftPic();
        }
        return "";
    }

    public String getGdtBigPic() {
        if (getIdConfig() != null && getIdConfig().getCodeIdGdt() != null) {
            return getIdConfig().getCodeIdGdt().getBigPic();
        }
        return "";
    }

    /**
     * Returns null when the order JSON had no ad_kaiping entry or could not be parsed.
     */
    public LuckyCodeOrderConfig.AdCodeDTO getOrderKaiPing() {
        return getOrderConfig().getAdKaiping();
    }


    public OpenWeightConfig getOpenWeightConfig() {
        return mOpenWeightConfig;
    }
}
