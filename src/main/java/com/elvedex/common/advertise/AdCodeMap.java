/*
 * A Gson-mapped, serializable holder for ad settings: four app ID strings and four
 * string-to-string code-ID maps, one of each per suffix (Csj, Gdt, Bd, Ks), plus an integer
 * version. The accessors store and return values as given, with no checks or copies, so a parsed
 * JSON object moves through this class unchanged.
 */
package com.elvedex.common.advertise;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Ad Appid Code 配置
 */


public class AdCodeMap implements Serializable {

    /**
     * Each JSON key is written out in full and matches the field name, so renaming a Java field
     * keeps the key; changing the annotation string instead breaks reading any JSON already saved
     * or bundled.
     */
    @SerializedName("appIdCsj")
    private String appIdCsj;

    @SerializedName("appIdGdt")
    private String appIdGdt;

    @SerializedName("appIdBd")
    private String appIdBd;

    @SerializedName("appIdKs")
    private String appIdKs;

    /**
     * Null when the JSON omits the key; an empty JSON object gives an empty map instead.
     */
    @SerializedName("codeIdCsj")
    private Map<String, String> codeIdCsj;

    @SerializedName("codeIdGdt")
    private Map<String, String> codeIdGdt;

    @SerializedName("codeIdBd")
    private Map<String, String> codeIdBd;
    @SerializedName("codeIdKs")
    private Map<String, String> codeIdKs;

    //json配置版本号
    @SerializedName("version")
    private int version = 0;

    public String getAppIdCsj() {
        return appIdCsj;
    }

    public void setAppIdCsj(String appIdCsj) {
        this.appIdCsj = appIdCsj;
    }

    public String getAppIdGdt() {
        return appIdGdt;
    }

    public void setAppIdGdt(String appIdGdt) {
        this.appIdGdt = appIdGdt;
    }

    public String getAppIdBd() {
        return appIdBd;
    }

    public void setAppIdBd(String appIdBd) {
        this.appIdBd = appIdBd;
    }

    public String getAppIdKs() {
        return appIdKs;
    }

    public void setAppIdKs(String appIdKs) {
        this.appIdKs = appIdKs;
    }

    /**
     * Returns the stored map itself, so a caller's edits change this object's state.
     */
    public Map<String, String> getCodeIdCsj() {
        return codeIdCsj;
    }

    public void setCodeIdCsj(Map<String, String> codeIdCsj) {
        this.codeIdCsj = codeIdCsj;
    }

    public Map<String, String> getCodeIdGdt() {
        return codeIdGdt;
    }

    public void setCodeIdGdt(Map<String, String> codeIdGdt) {
        this.codeIdGdt = codeIdGdt;
    }

    public Map<String, String> getCodeIdBd() {
        return codeIdBd;
    }

    public void setCodeIdBd(Map<String, String> codeIdBd) {
        this.codeIdBd = codeIdBd;
    }

    public Map<String, String> getCodeIdKs() {
        return codeIdKs;
    }

    public void setCodeIdKs(Map<String, String> codeIdKs) {
        this.codeIdKs = codeIdKs;
    }

    /**
     * Stays 0 when the JSON has no "version" key, because the field initializer and the int
     * default are both 0.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
