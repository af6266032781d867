/*
 * Starts activities and looks up packages. Every start goes through the top-level
 * startActivitySafety, which AppUtils wraps as a static method for Java callers. launchApplication
 * and installApp therefore share its null check, its new-task flag and its false result on
 * ActivityNotFoundException. Package lookups return null or false when the package is not found.
 */
package com.qt.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.qt.common.CommonManager
import com.qt.common.storage.FileProviderCompat
import java.io.File

/**
 * Starts an activity, swallowing the failure when nothing can handle the intent; a context that
 * is not an Activity gets FLAG_ACTIVITY_NEW_TASK.
 */
fun startActivitySafety(context: Context?, intent: Intent): Boolean {
    if (context == null) return false
    // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws; the
    // flag is added to the caller's own intent.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        if (CommonManager.isDebugMode) e.printStackTrace()
        false
    }
}

object AppUtils {

    @JvmStatic
    fun startActivitySafety(context: Context?, intent: Intent): Boolean =
        com.qt.common.utils.startActivitySafety(context, intent)

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun launchApplication(context: Context, packageName: String): Boolean {
        // getLaunchIntentForPackage gives null when the package has no launcher entry or cannot be
        // found.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        return startActivitySafety(context, intent)
    }

    /**
     * Opens the package installer for the apk; the file is shared through FileProviderCompat.
     */
    @JvmStatic
    fun installApp(context: Context?, apkFile: File): Boolean {
        // A null context or a missing file returns false before any intent is built.
        if (context == null || !apkFile.exists()) return false
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(FileProviderCompat.getUriFromFile(context, apkFile),
            "application/vnd.android.package-archive")
        // The read grant lets the installer open the content URI from FileProviderCompat.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return startActivitySafety(context, intent)
    }
}
