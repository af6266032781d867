/*
 * Checks the fortune card's input in order, name first and then birthday, and shows a toast for
 * the first one missing. Only when both pass does it store a User in CalGlobalGlobal, and it does
 * so before calling openYunShi on the fragment.
 */
package com.hy.mainui.presenters;

import android.text.TextUtils;

import com.elvedex.common.ToastCompat;
import com.elvedex.entitys.User;
import com.hy.mainui.cache.CalGlobalGlobal;
import com.hy.mainui.fragments.CalendarFragment;

/**
 * 运势卡的输入：检查姓名与生日，保存用户后打开运势。
 */
public class CalendarPresenter {

    /** birthTag: the birthday in ms (Long), null when none was picked. */
    public static void openMyYunshi(CalendarFragment fragment, String name, Object birthTag, boolean isMale, boolean isGregorian) {
        // A name made only of spaces counts as empty, and the trimmed name is the one stored.
        if (TextUtils.isEmpty(name.trim())) {
            ToastCompat.show("请输入姓名");
        } else if (!(birthTag instanceof Long)) {
            ToastCompat.show("请选择生日");
        } else {
            CalGlobalGlobal.create().setmUser(new User(name.trim(), (Long) birthTag, isMale, isGregorian));
            fragment.openYunShi();
        }
    }
}
