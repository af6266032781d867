/*
 * Detaches a view from its parent; a null view, or a parent that is not a ViewGroup, leaves
 * everything unchanged.
 */
package com.qt.common.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    @JvmStatic
    fun removeViewFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
