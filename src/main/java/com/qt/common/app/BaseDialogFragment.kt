/*
 * Base for dialog fragments that show a transparent, untitled dialog whose size, gravity and
 * animation come from overridable hooks. onCreate applies the style and then calls
 * initializeVariables. onCreateView first styles the dialog window, then inflates the layout id
 * from inflateContentView and hands the view to onInitializeView. The cancel-outside flag from
 * setCancelOutside controls both touch-outside and back-key handling. The show, dismiss and
 * onActivityCreated overrides catch any Throwable and print it only in debug mode.
 */
package com.qt.common.app

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.norbelix.module.commonqt.R
import com.qt.common.CommonManager
import com.qt.common.utils.UIUtils

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set this before the view is created, because setDialogWindowStyle reads it then for
     * touch-outside; the key listener reads it again on every key event.
     */
    private var mCancelOutside = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_transparent_dialog_style)
        initializeVariables()
    }

    protected open fun initializeVariables() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDialogWindowStyle()
        val rootView = inflater.inflate(inflateContentView(), container, false)
        onInitializeView(rootView, savedInstanceState)
        return rootView
    }

    /**
     * Does nothing when dialog is null. A Throwable at any step skips the remaining window setup
     * and is printed only in debug mode.
     */
    private fun setDialogWindowStyle() {
        dialog?.let {
            try {
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Touch-outside takes the flag's value once here. The key listener below returns
                // true, consuming the event, only for the back key while the flag is false, so
                // back dismisses only cancelable dialogs.
                it.setCanceledOnTouchOutside(mCancelOutside)
                it.window?.apply {
                    setBackgroundDrawableResource(R.color.common_transparent)
                    setDimAmount(0.5f)
                    decorView.setPadding(0, 0, 0, 0)
                    attributes.width = getDialogWidth()
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                    attributes.gravity = getWindowGravity()
                    // -1 is the "no override" value, so the window keeps its default animations
                    // unless a subclass returns a style id.
                    if (getWindowAnimation() != -1) {
                        setWindowAnimations(getWindowAnimation())
                    }
                }
                // 不可取消时拦截back事件
                it.setOnKeyListener { _, keyCode, _ ->
                    return@setOnKeyListener !mCancelOutside
                            && keyCode == KeyEvent.KEYCODE_BACK
                }
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }
    }

    protected abstract fun inflateContentView(): Int

    protected abstract fun onInitializeView(view: View, state: Bundle?)

    protected open fun getWindowAnimation(): Int = -1

    protected open fun getWindowGravity(): Int = Gravity.CENTER

    protected open fun getDialogWidth(): Int {
        return UIUtils.getScreenWidth() - UIUtils.dimensionToPixel(60f).toInt()
    }

    fun setCancelOutside(cancelOutSide: Boolean) {
        this.mCancelOutside = cancelOutSide
    }

    /**
     * True only while the fragment is added and neither detached nor being removed.
     */
    fun isDialogActive(): Boolean {
        return isAdded && !isDetached && !isRemoving
    }

    /**
     * A failure in the base setup is swallowed rather than crashing the host activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        try {
            super.onActivityCreated(savedInstanceState)
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the id from super, or 0 when super threw.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        var ret = 0
        try {
            ret = super.show(transaction, tag)
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
        return ret
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    /**
     * dismiss can throw once state has been saved; this override and dismissAllowingStateLoss
     * swallow such failures the same way as show.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

}
