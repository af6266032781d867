/*
 * Checks the splash screen with the remote ad switch on. adSwitchOn runs once before the class's
 * tests; it starts the stub server, sets the switch property and routes plain HTTP through the
 * server as a proxy, so the switch query made in the application's onCreate reaches the stub. The
 * test marks consent as given, builds the splash, runs posted work, and expects the SDK's startup
 * log line, a start of HomeActivity and the splash finishing.
 */
package com.teldalin.hycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvedex.common.SaveData;
import com.hy.mainui.activitys.HomeActivity;
import com.teldalin.apptools.AppTools;
import com.teldalin.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {

    /** The remote ad switch (asked in HyApplication.onCreate) says ads on. */
    @BeforeClass
    public static void adSwitchOn() throws Exception {
        System.setProperty("stub.switch.ad", "true");
        // The standard Java proxy properties send plain HTTP requests for any host to the stub
        // server's port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0)));
    }

    @Test
    public void adsOnSplashLoadsNoAdAndGoesHome() {
        // Confirms that the switch was read as on before the splash is built.
        assertTrue(AppTools.isShowCsjAds());
        // Consent is stored beforehand so that the splash goes straight to its ad path without the
        // consent dialog.
        SaveData.putBoolean(AppConstants.YONGHU_XIEYI, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SDK start and the failed splash load answer on the main looper, well before the 10 s fallback.
        ShadowLooper.idleMainLooper();
        // Index 1 is the second message logged under this tag; the assertion depends on that order
        // of log calls.
        assertEquals("穿山甲聚合SDK初始化成功", ShadowLog.getLogsForTag("csjads").get(1).msg);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
