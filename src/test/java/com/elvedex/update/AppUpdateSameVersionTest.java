/*
 * Checks that an update check whose server reports the app's own version code closes without
 * showing the update dialog, while a code one higher shows it. It reuses AppUpdateTest's helpers
 * to build HomeActivity with a stub server and to wait. stub.update.versionCode is set before each
 * check so the server answers with that code.
 */
package com.elvedex.update;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvedex.common.utils.AppHelper;
import com.hy.mainui.activitys.HomeActivity;
import com.teldalin.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apart from AppUpdateTest: AppUpdate keeps the first Application's download folder. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateSameVersionTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void sameVersionShowsNoDialogOneHigherDoes() throws Exception {
        HomeActivity home = AppUpdateTest.homeWithServer();
        System.setProperty("stub.update.versionCode", String.valueOf(AppHelper.getVersionCode(home)));
        // Flag set by onClosed; the callback stays set on the AppUpdate singleton for the second
        // check too.
        boolean[] closed = {false};
        AppUpdate.instance().setCallback(new AppUpdate.Callback() {
            public void onOpend(int openType) {
            }

            public void onClosed(int closeType) {
                closed[0] = true;
            }
        }).checkUpdate("noAppKey", "noUserId", "noToken", true, home);
        // Waiting for onClosed means the check has finished, so the missing update fragment
        // afterwards really means no dialog was shown.
        assertTrue(AppUpdateTest.await(() -> closed[0]));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("update"));
        // The same route with a version one higher does open it.
        System.setProperty("stub.update.versionCode", String.valueOf(AppHelper.getVersionCode(home) + 1));
        // Second check on the same singleton, then a wait for the fragment tagged update to
        // appear.
        AppUpdate.instance().checkUpdate("noAppKey", "noUserId", "noToken", true, home);
        AppUpdateTest.await(() -> home.getSupportFragmentManager().findFragmentByTag("update"));
    }
}
