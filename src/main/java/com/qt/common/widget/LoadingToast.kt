/*
 * Shows a loading dialog whose message, stored by setToastTips, is copied into the layout's text
 * view when the view is initialized.
 */
package com.qt.common.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norbelix.module.commonqt.R
import com.qt.common.app.BaseDialogFragment

class LoadingToast : BaseDialogFragment() {
    private var mMessageText: String? = null
    /**
     * Wrap content lets the dialog's width follow the message length.
     */
    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun inflateContentView() = R.layout.common_toast_tip_loading_layout

    override fun onInitializeView(view: View, bundle: Bundle?) {
        // If the layout lacks this id, the message is silently skipped.
        val messageText = view.findViewById<TextView?>(R.id.common_toast_tip_center_content)
        messageText?.text = mMessageText
    }

    /**
     * The stored text reaches the screen only when onInitializeView runs.
     */
    fun setToastTips(tips: String?) {
        mMessageText = tips
    }
}
