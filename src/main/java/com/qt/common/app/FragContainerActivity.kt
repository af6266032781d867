/*
 * Hosts any KiiBaseFragment subclass in a single container activity. start packs the fragment
 * class and an optional extras Bundle into the intent. onHandleArguments, called from the base
 * onCreate, reads them back and adds a show-back flag. onViewInitialized, called by the base after
 * setContentView, instantiates the class by name with those extras and puts it in the container. A
 * failure at either step is swallowed and printed only in debug mode, leaving the container empty.
 */
package com.qt.common.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.norbelix.module.commonqt.R
import com.qt.common.CommonManager
import com.qt.common.utils.AppUtils

class FragContainerActivity : KiiBaseActivity() {

    companion object {
        private const val FRAG_CLASS = "params_frag_class"
        private const val FRAG_EXTRA = "params_frag_extra"
        /**
         * Returns silently when either the context or the class is null. extras may be null, and
         * onHandleArguments then substitutes an empty Bundle.
         */
        fun start(context: Context?, fragClass: Class<out KiiBaseFragment>?, extras: Bundle? = null) {
            if (context == null || fragClass == null) {
                return
            }
            val fragBundle = Bundle()
            fragBundle.putSerializable(FRAG_CLASS, fragClass)
            fragBundle.putBundle(FRAG_EXTRA, extras)
            val intent = Intent()
            intent.setClass(context, FragContainerActivity::class.java)
            intent.putExtras(fragBundle)
            AppUtils.startActivitySafety(context, intent)
        }
    }

    private var mFragmentClass: Class<out KiiBaseFragment>? = null
    private var mFragmentExtra: Bundle? = null
    private var mFragmentShowBack = true

    override fun onHandleArguments(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        try {
            mFragmentClass = bundle.getSerializable(FRAG_CLASS) as Class<out KiiBaseFragment>?
            mFragmentExtra = bundle.getBundle(FRAG_EXTRA) ?: Bundle()
            mFragmentExtra?.putBoolean("params_frag_show_back", mFragmentShowBack)
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    override fun provideContentView(): Int {
        return R.layout.common_activity_fragment_container
    }

    override fun onViewInitialized() {
        mFragmentClass?.let {
            try {
                val frag: Fragment? =
                    Fragment.instantiate(this, it.name, mFragmentExtra)
                if (frag != null) {
                    val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.activity_frag_container, frag)
                    // The commit succeeds even after state has been saved, but the transaction is
                    // not kept in that saved state.
                    transaction.commitAllowingStateLoss()
                }
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setFragmentShowBack(showBack: Boolean) {
        mFragmentShowBack = showBack
    }

}
