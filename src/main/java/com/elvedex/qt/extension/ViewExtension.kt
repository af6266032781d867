package com.elvedex.qt.extension

import android.view.View
import android.view.ViewGroup

/**
 * View从父容器中移除
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
