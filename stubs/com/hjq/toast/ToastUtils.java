// Stand-in for ToastUtils (com.hjq:toast): no reachable registry serves it.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows system toasts from any thread, at the gravity set by setGravity. */
public class ToastUtils {
    private static Application sApplication;
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            if (sGravity != 0) toast.setGravity(sGravity, sXOffset, sYOffset);
            toast.show();
        });
    }
}
