/*
 * Gson model of feature switches, with defaults set in the field initializers: cpuNewsOpen "open",
 * tabVideoOpen "close", and customSingleKaiping 1.
 */
package com.elvedex.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson builds instances through the implicit no-argument constructor, so keys absent from the JSON
 * keep these defaults.
 */
public class OpenWeightConfig implements Serializable {
    /**
     * cpuNewsOpen : open
     * tabVideoOpen : close
     * customSingleKaiping: 1|2
     */
    @SerializedName("cpuNewsOpen")
    private String cpuNewsOpen = "open";
    /**
     * 美女视频tab权重 close：不开放，open：开放
     */
    @SerializedName("tabVideoOpen")
    private String tabVideoOpen = "close";

    /**
     * The sample note gives 1|2 as its values. Because this is a boxed Integer, an explicit JSON
     * null sets it to null instead of keeping the default.
     */
    @SerializedName(value = "customSingleKaiping")
    private Integer customSingleKaiping = 1;

    public String getCpuNewsOpen() {
        return cpuNewsOpen;
    }

    public void setCpuNewsOpen(String cpuNewsOpen) {
        this.cpuNewsOpen = cpuNewsOpen;
    }

    public String getTabVideoOpen() {
        return tabVideoOpen;
    }

    public void setTabVideoOpen(String tabVideoOpen) {
        this.tabVideoOpen = tabVideoOpen;
    }

    public Integer getCustomSingleKaiping() {
        return customSingleKaiping;
    }

    public void setCustomSingleKaiping(Integer customSingleKaiping) {
        this.customSingleKaiping = customSingleKaiping;
    }
}
