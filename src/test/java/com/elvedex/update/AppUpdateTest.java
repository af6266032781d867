/*
 * Drives the in-app update flow end to end: a stub HTTP server supplies the update description and
 * an APK, the calendar tab's menu opens a popup whose update entry brings up a dialog, and
 * confirming that dialog starts a download that ends in a package-install intent. homeWithServer
 * prepares the file, system properties, RPC environment and database before it builds the home
 * activity, so it must run before any UI is touched. await pumps the main looper until a lookup
 * yields a usable value. tearDown stops the server after each test so the next one can start its
 * own.
 */
package com.elvedex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvedex.manager.AssetsDatabaseManager;
import com.elvedex.rpc.RPCApiFactory;
import com.elvedex.update.dialogs.AppUpdateDialog;
import com.hy.mainui.activitys.HomeActivity;
import com.hy.mainui.fragments.CalendarFragment;
import com.teldalin.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import cn.norbelix.appupdate.R;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /** The stub server serves update.json and an APK; the home screen shows the calendar tab. */
    static HomeActivity homeWithServer() throws Exception {
        // Only the file's length matters here, and it is removed when the JVM exits; 200,000 zero
        // bytes give the download a nonzero size to report progress against.
        File apk = File.createTempFile("update", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), new byte[200_000]);
        System.setProperty("stub.update.apk", apk.getPath());
        // The port returned by the server is placed into the custom host, and the environment is
        // switched afterwards, so the custom host is already set when it is switched to.
        System.setProperty("rpc.custom.host", "http://127.0.0.1:" + StubServer.start(0));
        RPCApiFactory.setRpcEnviroment("custom");
        // The database must be in place before the activity is built, because the home screen
        // reads it during setup.
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work posted during setup so the calendar fragment's views exist before the test
        // searches them.
        ShadowLooper.idleMainLooper();
        return home;
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Runs up to 500 rounds of idling the looper and sleeping 20 ms, about 10 s in all. Null and
     * Boolean.FALSE both count as not ready, so one helper can wait for an object or for a flag.
     * It throws AssertionError on timeout.
     */
    static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T t = what.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void newerVersionFromTheMenuOpensTheDialogWhoseConfirmDownloadsAndInstalls() throws Exception {
        // Set before homeWithServer starts the server, because the test relies on the served
        // version being newer than the installed one.
        System.setProperty("stub.update.versionCode", "999999");
        HomeActivity home = homeWithServer();
        // Every CalendarFragment found gets the click on the menu inside its title view, and that
        // click opens the popup read on the next line.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) f.getView().findViewById(R.id.title_view).findViewById(R.id.iv_menu).performClick();
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_update).performClick();
        // The dialog appears only after the server has answered, so the lookup by tag is retried
        // rather than read once.
        AppUpdateDialog dialog = await(() -> (AppUpdateDialog) home.getSupportFragmentManager().findFragmentByTag("update"));
        dialog.getView().findViewById(R.id.update_dialog_button_confirm).performClick();
        // Checked right after confirm: the progress bar must show before the download has
        // finished.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.update_dialog_progress_bar).getVisibility());
        // getNextStartedActivity stays null until the download completes and the install is
        // started, so it is polled.
        Intent install = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(dialog.isAdded()); // closed by the 100% progress event
    }
}
