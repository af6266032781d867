/*
 * Reports whether this call comes within 500 ms of the previous one, keeping a single timestamp
 * shared by all callers.
 */
package com.elvedex.qt.qtcommon.assitant;

public class QuickClickViewHelper {
    private static long sLastClickTime;

    public QuickClickViewHelper() {
    }

    public static boolean isQuickDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isQuickClick = Math.abs(currentTime - sLastClickTime) <= 500L;
        sLastClickTime = currentTime;
        return isQuickClick;
    }
}
