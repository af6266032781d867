/*
 * Builds a spoken opening line from three parts: a greeting chosen by the hour of the server time,
 * then a name chosen by AppConfig checks, then a fixed lead-in.
 */
package com.beltero.mainsdk.utils;

import com.elvedex.common.AppConfig;
import com.elvedex.common.Constants;
import com.elvedex.common.utils.UTCUtil;

import java.util.Calendar;
import java.util.Date;

public class SpeacherUtil {

    private static String getSpeach1() {
        Date netDate = Constants.getServerTime();
        Calendar calendar = UTCUtil.createGMT8();
        calendar.setTime(netDate);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String speech1 = "";
        // The six ranges cover hours 0 to 23 without gaps, so hour 10 gives 上午好! and hour 18 gives
        // 晚上好!.
        if (hour >= 0 && hour < 5) {
            speech1 = "凌晨好!";
        } else if (hour >= 5 && hour < 9) {
            speech1 = "早上好!";
        } else if (hour >= 9 && hour < 11) {
            speech1 = "上午好!";
        } else if (hour >= 11 && hour < 13) {
            speech1 = "中午好!";
        } else if (hour >= 13 && hour < 18) {
            speech1 = "下午好!";
        } else if (hour >= 18 && hour < 24) {
            speech1 = "晚上好!";
        }

        // The checks run in order, so the first matching app flag wins and the last name serves as
        // the default.
        if (AppConfig.isAppSS() || AppConfig.isAppSSYB()) {
            speech1 += "全国实时天气";
        } else if (AppConfig.isAppZAO()) {
            speech1 += "天气早知道";
        } else
            if (AppConfig.isAppHy()) {
                speech1 += "海燕天气";
            } else {
                speech1 += "天气非常准";
            }
        speech1 += "喂您预报：";

        return speech1;
    }
}
