/*
 * Calls both ToastCompat.show overloads, one taking a string resource and one taking text, on a
 * new thread that has no Looper. After each call the test checks on the main thread that the
 * latest toast shows the expected text.
 */
package cn.norbelix.module.bugly.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastCompatTest {

    /**
     * Joins the worker before idling the main looper, so anything the call posted to the main
     * thread is already queued when the looper runs it.
     */
    private static void onWorker(Runnable show) throws InterruptedException {
        Thread worker = new Thread(show);
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bothOverloadsShowFromAThreadWithoutALooper() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        onWorker(() -> ToastCompat.show(context, android.R.string.ok, Toast.LENGTH_SHORT));
        assertEquals(context.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast());
        onWorker(() -> ToastCompat.show(context, "已加入下载队列", Toast.LENGTH_SHORT));
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
    }
}
