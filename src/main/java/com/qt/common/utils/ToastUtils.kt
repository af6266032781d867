/*
 * Shows a short toast through ToastCompat on CommonManager's base context, so callers need no
 * Context of their own.
 */
package com.qt.common.utils

import android.widget.Toast
import cn.norbelix.module.bugly.common.ToastCompat
import com.qt.common.CommonManager

object ToastUtils {

    @JvmStatic
    fun showToastShort(text: String?) {
        ToastCompat.show(CommonManager.getBaseContext(), text, Toast.LENGTH_SHORT)
    }
}
