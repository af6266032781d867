/*
 * Tests the feedback form end to end: input checks answered by toasts, a send that fails with no
 * server, and a send with a picked photo against a local StubServer. submit fills the text, taps
 * send and returns the newest toast. await advances the main looper clock and sleeps in real time
 * by turns, so background network replies can land. The stub server writes what it receives into
 * the folder named by stub.feedback, and the second test reads that folder back to compare text
 * and image.
 */
package com.beltero.mainsdk.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.rpc.RPCApiFactory;
import com.teldalin.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * The looper is drained after the tap, so a toast raised by an input check is already
     * recorded; network sends still need await afterwards.
     */
    private static String submit(FeedBackActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.feed_edit)).setText(text);
        activity.findViewById(R.id.feed_submit).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the answer of the server, the clock running on as frames and layouts need it. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each moving the looper clock 20 ms and sleeping 20 ms of real time, so
        // the wait gives up after about 10 seconds of each.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @After
    public void tearDown() {
        // Runs after every test, whether or not that test started the server.
        StubServer.stop();
    }

    /** No server to reach: the checks answer, then the failed send closes the loading dialog and keeps the text. */
    @Test
    public void textChecksThenANetworkFailureKeepsTheText() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("请输入您的宝贵建议！", submit(activity, ""));
        assertEquals("至少输入5个字", submit(activity, "太卡了"));
        // Neither rejected input opened the loading dialog, so the next dialog seen belongs to the
        // real send.
        assertNull(ShadowDialog.getLatestDialog());
        submit(activity, "日历打开很慢");
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing marks the end of the failed request; the toast and the kept
        // text are checked only after that.
        await(() -> !loading.isShowing());
        assertEquals("网络连接异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("日历打开很慢", ((EditText) activity.findViewById(R.id.feed_edit)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedPhotoUploadsAndTheSentFormClosesTheScreen() throws Exception {
        Path kept = Files.createTempDirectory("feedback");
        // The stub server saves received feedback into this temporary folder.
        System.setProperty("stub.feedback", kept.toString());
        // Port 0 lets StubServer choose a free port; the returned port forms the custom host, and
        // setRpcEnviroment with custom points RPCApiFactory at it.
        System.setProperty("rpc.custom.host", "http://127.0.0.1:" + StubServer.start(0));
        RPCApiFactory.setRpcEnviroment("custom");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ViewGroup grid = activity.findViewById(R.id.snpl_moment_add_photos);
        // The last cell of the photo grid is the add button; clicking it requests an image through
        // ACTION_GET_CONTENT.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // One of the app's drawable resources serves as the picked photo; its bytes are read first
        // so they can be compared with what the server stored.
        Uri photo = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.hybanner);
        byte[] bytes;
        try (InputStream in = activity.getContentResolver().openInputStream(photo)) {
            bytes = in.readAllBytes();
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The form is the first child of the content view; its first item holds the photo, with a
        // progress view that stays visible until the upload ends.
        RecyclerView form = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> form.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progress1).getVisibility() != View.VISIBLE); // uploaded

        submit(activity, "日历打开很慢");
        await(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Path text = null, image = null;
        // Files whose names start with feedback hold the text, and any other file is taken as the
        // image, so exactly these two files are expected.
        for (File f : kept.toFile().listFiles()) {
            if (f.getName().startsWith("feedback")) text = f.toPath();
            else image = f.toPath();
        }
        assertArrayEquals(bytes, Files.readAllBytes(image));
        // The saved text is the typed feedback followed by the image's URL on the stub host, each
        // on its own line.
        assertEquals("日历打开很慢\n" + System.getProperty("rpc.custom.host") + "/calendar/feedback/" + image.getFileName() + "\n",
                Files.readString(text));
    }
}
