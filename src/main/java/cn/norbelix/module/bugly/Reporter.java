/*
 * Posts a message to crash reporting as a caught, non-fatal exception.
 */
package cn.norbelix.module.bugly;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 非致命错误上报到 Bugly。
 */
public class Reporter {

    public static void report(String msg) {
        CrashReport.postCatchedException(new Exception(msg));
    }
}
