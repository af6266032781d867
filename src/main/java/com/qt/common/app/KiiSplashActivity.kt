/*
 * Classifies each launch by comparing a stored versionName-versionCode flag in SPManager with the
 * running app's flag. It calls onNewUserAction or onUpgradeAction to match, then stores the
 * current flag.
 */
package com.qt.common.app

import android.content.Context
import android.os.Bundle
import com.qt.common.CommonManager
import com.qt.common.storage.SPManager
import com.qt.common.utils.SystemUtils

abstract class KiiSplashActivity : KiiBaseActivity() {

    companion object{
        /**
         * 版本标记key;
         */
        private const val SP_FLAG_APP_VERSION_KEY = "sp_flag_app_version_key"
    }

    /**
     * 获取版本标记值;
     *
     * @return 版本标记值;
     */
    private fun getFlagAppVersion(): String {
        val applicationContext: Context = CommonManager.baseContext
        return "${SystemUtils.getVersionName(applicationContext)}-${SystemUtils.getVersionCode(applicationContext)}"
    }

    /**
     * 判断是否是新用户（尚未保存过版本标记）;
     */
    private fun isNewUser(): Boolean {
        val string = SPManager.getString(SP_FLAG_APP_VERSION_KEY, null)
        return string.isNullOrEmpty()
    }

    /**
     * 判断是否是升级用户;
     */
    private fun isUpgradeUser(): Boolean {
        val versionKey = SPManager.getString(SP_FLAG_APP_VERSION_KEY, null)
        // A missing flag gives false, so a first launch never counts as an upgrade. Example:
        // stored 1.0-1 against current 1.1-2 gives true.
        return if (versionKey != null) versionKey != getFlagAppVersion() else false
    }

    /**
     * 保存当前版本标记;
     */
    private fun setFlagAppVersion() {
        val versionFlagImpl = getFlagAppVersion();
        SPManager.putString(SP_FLAG_APP_VERSION_KEY, versionFlagImpl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both checks must run before setFlagAppVersion; otherwise the stored flag would already
        // match and neither hook would fire.
        super.onCreate(savedInstanceState)

        // 新用户;
        if (isNewUser()) {
            onNewUserAction();
        }

        // 升级用户;
        if (isUpgradeUser()) {
            onUpgradeAction();
        }

        // 设置新的当前版本;
        setFlagAppVersion();
    }

    /**
     * 新用户行为;
     */
    protected open fun onNewUserAction(){

    }

    /**
     * 升级用户行为;
     */
    protected open fun onUpgradeAction() {

    }


}
