/*
 * Shows a toast from any thread by posting the work to the main looper, where both overloads share
 * one weakly held Toast. While that toast is still reachable it is reused, and only its text and
 * duration change; otherwise a new one is made and cached.
 */
package cn.norbelix.module.bugly.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

public class ToastCompat {
    /**
     * Read and written only inside runnables on the main looper. It is weak so the toast and its
     * Context can be collected, after which the next call makes a new toast.
     */
    private static WeakReference<Toast> weakReference;

    public static void show(final Context context, final CharSequence text, final int duration) {
        if (context == null)
            return;
        // The lookup, creation and update are posted to the main looper, so this method may be
        // called from any thread; the toast shows asynchronously, after it returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Toast toast;
                if (weakReference != null && weakReference.get() != null) {
                    toast = weakReference.get();
                } else {
                    toast = Toast.makeText(context, text, duration);
                    weakReference = new WeakReference<>(toast);
                }
                // Needed for a reused toast, which still carries the previous call's text and
                // duration.
                toast.setText(text);
                toast.setDuration(duration);
                toast.show();
            }
        });
    }

    public static void show(final Context context, @StringRes final int text, final int duration) {
        if (context == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Toast toast;
                if (weakReference != null && weakReference.get() != null) {
                    toast = weakReference.get();
                } else {
                    toast = Toast.makeText(context, text, duration);
                    weakReference = new WeakReference<>(toast);
                }
                // The resource id is resolved through the toast's own Context, which for a reused
                // toast came from an earlier call.
                toast.setText(text);
                toast.setDuration(duration);
                toast.show();
            }
        });
    }
}
