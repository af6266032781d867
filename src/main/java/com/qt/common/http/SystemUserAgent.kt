package com.qt.common.http

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import com.qt.common.CommonManager
import java.util.Locale

/**
 * Function : 系统的 user-agent
 */
object SystemUserAgent {

    fun getUserAgent(context: Context, packageName: String?, versionName: String?, versionCode: Int): String {
        var userAgent = getUserAgentOfWebSettings(context)
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = getUserAgentOfSystemProperty()
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = createDefaultUserAgent()
        }
        val uaBuilder = StringBuilder()
        // A null packageName leaves the builder empty, so the method returns an empty string;
        // otherwise the suffix looks like " package/a.b versionName/1.2 versionCode/12".
        if (!TextUtils.isEmpty(userAgent) && packageName != null) {
            uaBuilder.append(userAgent)

            val pkgInfo = String.format(Locale.getDefault(),
                " package/%s versionName/%s versionCode/%d",
                packageName, versionName, versionCode)
            uaBuilder.append(pkgInfo)
        }

        return formatAsUnicode(uaBuilder.toString())
    }

    private fun getUserAgentOfWebSettings(context: Context): String? {
        var userAgent: String? = null
        // WebSettings.getDefaultUserAgent only exists from API 17, so older devices get null here
        // and fall through to the system property.
        if (Build.VERSION.SDK_INT >= 17) { // 17 : Build.VERSION_CODES.JELLY_BEAN_MR1
            try {
                userAgent = WebSettings.getDefaultUserAgent(context)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode()) {
                    e.printStackTrace()
                }
            }

        }
        return userAgent
    }

    private fun getUserAgentOfSystemProperty(): String? {
        var userAgent: String? = null
        try {
            userAgent = System.getProperty("http.agent")
            if (!TextUtils.isEmpty(userAgent)) {
                // The suffix is added only when the property has a value, so a missing property
                // still yields null rather than " Mobile".
                userAgent += " Mobile"
            }
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
            userAgent = null
        }

        return userAgent
    }

    private fun createDefaultUserAgent(): String {
        val buffer = StringBuilder()
        var version = Build.VERSION.RELEASE
        if (!TextUtils.isEmpty(version)) {
            buffer.append(version)
        } else {
            buffer.append("1.0")
        }
        buffer.append("; ")
        val locale = Locale.getDefault()
        val language = locale.language
        if (!TextUtils.isEmpty(language)) {
            buffer.append(language.lowercase(locale))
            val country = locale.country
            if (!TextUtils.isEmpty(country)) {
                buffer.append("-")
                buffer.append(country.lowercase(locale))
            }
        } else {
            buffer.append("en")
        }
        // The device model is added only on release builds, where the codename is "REL".
        if ("REL" == Build.VERSION.CODENAME) {
            val model = Build.MODEL
            if (!TextUtils.isEmpty(model)) {
                buffer.append("; ")
                buffer.append(model)
            }
        }
        val id = Build.ID
        if (!TextUtils.isEmpty(id)) {
            buffer.append(" Build/")
            buffer.append(id)
        }
        // For release "9", locale en_US, model "X1" and build id "ABC", this gives "Mozilla/5.0
        // (Linux; U; Android 9; en-us; X1 Build/ABC) AppleWebKit/533.1 (KHTML, like Gecko)
        // Version/5.0 Mobile Safari/533.1".
        version = String.format(Locale.getDefault(),
            "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 %sSafari/533.1",
            buffer,
            "Mobile ")
        return version
    }

    private fun formatAsUnicode(args: String): String {
        if (TextUtils.isEmpty(args)) {
            return args
        }
        val buffer = StringBuilder()
        val length = args.length
        for (i in 0 until length) {
            val char = args[i]
            if (char.toInt() > 31 && char.toInt() < 127) {
                buffer.append(char)
            } else {
                val hexString = String.format(Locale.getDefault(), "\\u%04x", char.toInt())
                buffer.append(hexString)
            }
        }
        return buffer.toString()
    }
}
