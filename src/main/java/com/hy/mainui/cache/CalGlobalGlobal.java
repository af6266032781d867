/*
 * Synchronized lazy singleton that caches one User in memory and as JSON in SaveData under a fixed
 * key; init must run before getmUser can return a saved user.
 */
package com.hy.mainui.cache;

import android.text.TextUtils;

import com.elvedex.common.SaveData;
import com.elvedex.entitys.User;
import com.google.gson.Gson;

/**
 * 日历模块的全局缓存：保存的运势用户。
 */
public class CalGlobalGlobal {

    private static final String KEY_USER = "calendar_user";
    private static CalGlobalGlobal instance;
    private User mUser;

    public static synchronized CalGlobalGlobal create() {
        if (instance == null) {
            instance = new CalGlobalGlobal();
        }
        return instance;
    }

    /** Loads the saved user, if any. */
    public void init() {
        String json = SaveData.getString(KEY_USER, null);
        // An empty or missing value leaves the user null.
        mUser = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public User getmUser() {
        return mUser;
    }

    /** Keeps the fortune user and saves it for the next start. */
    public void setmUser(User user) {
        mUser = user;
        // Saving null writes the text "null", which Gson reads back as null on the next init.
        SaveData.putString(KEY_USER, new Gson().toJson(user));
    }
}
