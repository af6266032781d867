/*
 * Holds one shared SharedPBase in a static field. open creates it, and every getter and setter
 * delegates to it, so any caller reads what another wrote.
 */
package com.elvedex.common;

import android.content.Context;

import com.qt.common.storage.SharedPBase;

/**
 * 键值缓存：open 之后，各处用静态方法读写同一个 SharedPreferences 文件。
 */
public class SaveData {

    private static SharedPBase sp;

    /**
     * Must run before any get or put, because until then sp is null and each call throws
     * NullPointerException. Calling it again switches all callers to the new file.
     */
    public static void open(Context context, String name) {
        sp = new SharedPBase(context, name);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp.putLong(key, value);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp.putString(key, value);
    }
}
