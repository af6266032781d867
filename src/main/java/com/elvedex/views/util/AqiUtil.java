/*
 * Parses the AQI text to an int and asks MgrAirQuality for the short description.
 */
package com.elvedex.views.util;

import com.elvedex.views.constant.MgrAirQuality;
import com.qt.common.utils.NumberUtils;

public class AqiUtil {
    /**
     * Short level text for an AQI string ("优", "良", "轻度" …); unparsable input counts as 0.
     */
    public static String getAqiLevelShort(String aqi) {
        return MgrAirQuality.getAirQualityDesc(NumberUtils.parseIntNumber(aqi, 0), true);
    }
}
