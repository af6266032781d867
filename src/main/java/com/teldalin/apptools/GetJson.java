/*
 * Maps a 1-based index string to an ad type name: "1" gives "NewInsert", and countNum, the number
 * of types, is 1. Non-numeric text throws NumberFormatException, and any other number throws
 * ArrayIndexOutOfBoundsException.
 */
package com.teldalin.apptools;

/**
 * 插屏广告的投放渠道，序号从 1 开始；渠道名即 AdsLoad 的广告位。
 */
public class GetJson {
    private static final String[] TYPES = {"NewInsert"};
    public static int countNum = TYPES.length;

    /** index: "1" .. countNum */
    public static String getType(String index) {
        return TYPES[Integer.parseInt(index) - 1];
    }
}
