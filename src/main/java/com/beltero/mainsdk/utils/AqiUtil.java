/*
 * Maps an AQI string to a level word, a background drawable and a text colour, using the same
 * seven bands split at 50, 100, 150, 200, 300 and 500. Each method parses with
 * ConvertUtil.String2Int, passing 0 as the default, so all three stay in step for a given input.
 */
package com.beltero.mainsdk.utils;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.ConvertUtil;

public class AqiUtil {
    public static String getAqiLevelShort(String aqi) {
        // Bounds are inclusive upward: "100" gives 良 and "101" gives 轻度, while "120" picks
        // aqi_3_shape and color_environment_3 in the other two methods.
        int aqivalue = ConvertUtil.String2Int(aqi, 0);
        if (aqivalue <= 50) {
            return "优";
        } else if (aqivalue <= 100) {
            return "良";
        } else if (aqivalue <= 150) {
            return "轻度";
        } else if (aqivalue <= 200) {
            return "中度";
        } else if (aqivalue <= 300) {
            return "重度";
        } else if (aqivalue <= 500) {
            return "严重";
        } else {
            return "爆表";
        }
    }

    public static int getAqibgShort(String aqi) {
        int aqivalue = ConvertUtil.String2Int(aqi, 0);
        if (aqivalue <= 50) {
            return R.drawable.aqi_1_shape;
        } else if (aqivalue <= 100) {
            return R.drawable.aqi_2_shape;
        } else if (aqivalue <= 150) {
            return R.drawable.aqi_3_shape;
        } else if (aqivalue <= 200) {
            return R.drawable.aqi_4_shape;
        } else if (aqivalue <= 300) {
            return R.drawable.aqi_5_shape;
        } else if (aqivalue <= 500) {
            return R.drawable.aqi_6_shape;
        } else {
            return R.drawable.aqi_7_shape;
        }
    }

    public static int getAqiTextShort(String aqi) {
        int aqivalue = ConvertUtil.String2Int(aqi, 0);
        // Every branch below overwrites this starting value, so the chain alone decides the
        // colour.
        int color = R.color.color_environment_1;
        if (aqivalue <= 50) {
            color = R.color.color_environment_1;
        } else if (aqivalue <= 100) {
            color = R.color.color_environment_2;
        } else if (aqivalue <= 150) {
            color = R.color.color_environment_3;
        } else if (aqivalue <= 200) {
            color = R.color.color_environment_4;
        } else if (aqivalue <= 300) {
            color = R.color.color_environment_5;
        } else if (aqivalue <= 500) {
            color = R.color.color_environment_6;
        } else {
            color = R.color.color_environment_7;
        }
        return color;
    }

}
