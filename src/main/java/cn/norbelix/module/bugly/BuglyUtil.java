/*
 * Starts crash reporting, and offers an upgrade entry point that only logs the flags it is given.
 */
package cn.norbelix.module.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly 崩溃上报。
 */
public class BuglyUtil {

    public static void init(Context context, String appKey) {
        // The third argument, false, turns the library's debug mode off.
        CrashReport.initCrashReport(context.getApplicationContext(), appKey, false);
    }

    /**
     * Bugly 的升级模块（Beta）不在 crashreport 里，本应用不带它：升级只走 AppUpdate，这里只记日志。
     */
    public static void initUpdate(Context context, boolean autoCheck, boolean showTip) {
        org.slf4j.LoggerFactory.getLogger("BuglyUtil").info("bugly upgrade not included, autoCheck={}, showTip={}", autoCheck, showTip);
    }
}
