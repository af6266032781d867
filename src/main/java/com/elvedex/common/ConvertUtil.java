/*
 * Static helpers that never throw on bad input: null or unparsable text falls back to the caller's
 * default.
 */
package com.elvedex.common;

import android.content.Context;

/**
 * 字符串转数值（转不了时给默认值）与 dp 转 px。
 */
public class ConvertUtil {

    public static int String2Int(String value, int defValue) {
        // Catching Exception also covers a null value, whose trim throws before parsing: " 42 "
        // gives 42, while "4.2" gives defValue.
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float String2Float(String value, float defValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double String2Double(String value, double defValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /** "true"/"false"（不分大小写）或 "1"/"0"，其他给默认值。 */
    public static boolean string2Boolean(String value, boolean defValue) {
        if (value == null) {
            return defValue;
        }
        // Trimmed and lower-cased first, so " TRUE " counts as true.
        switch (value.trim().toLowerCase()) {
            case "true":
            case "1":
                return true;
            case "false":
            case "0":
                return false;
            default:
                return defValue;
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
