/*
 * Answers whether automatic location lookup is needed, always false.
 */
package com.beltero.mainsdk.utils;

/**
 * 是否需要获取定位
 */
public class LocationNeedUtils {
    public static boolean isNeedAutoLocation() {
        // 不开启自动定位
        return false;
    }
}
