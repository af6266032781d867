/*
 * Requests lunar data for two consecutive days through LunarManager, with StubServer answering,
 * and checks both the success callback and the RxBus event. It then checks the values cached for
 * each day. The loop drains the looper and sleeps up to 500 rounds of 20 ms until both flags are
 * set.
 */
package com.elvedex.qt.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvedex.qt.lunar.objects.LunarRequestResult.LunarInfo;
import com.elvedex.qt.qtcommon.rxevent.LunarInfoRequestComplete;
import com.qt.common.bus.RxBus;
import com.teldalin.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class LunarManagerTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void twoDatesReturnBothAndPostTheEvent() throws Exception {
        // The service's absolute URL reaches the stub server as the HTTP proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0)));
        // Array slots let the lambdas set flags: index 0 for the RxBus event, index 1 for the
        // request's success.
        boolean[] done = new boolean[3];
        RxBus.INSTANCE.subscribe(this, LunarInfoRequestComplete.class, e -> done[0] = true);
        // Local midnight of the first day in the default time zone; the count 2 asks for this day
        // and the following one.
        long eve = new GregorianCalendar(2024, Calendar.FEBRUARY, 9).getTimeInMillis();
        LunarManager.INSTANCE.requestLunarInfo(eve, 2, success -> done[1] = success);
        for (int i = 0; i < 500 && !(done[0] && done[1]); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done[0] && done[1]);
        LunarInfo first = LunarManager.INSTANCE.getLunarInfoFromCache(eve);
        // 86_400_000 ms is one day, so this key is the second requested day. The expected values
        // put the first day at month 12, day 30 and the second at month 1, day 1, so the request
        // spans a lunar year change.
        LunarInfo second = LunarManager.INSTANCE.getLunarInfoFromCache(eve + 86_400_000L);
        assertEquals(12, first.getLunarMonth());
        assertEquals(30, first.getLunarDay());
        assertEquals(1, second.getLunarMonth());
        assertEquals(1, second.getLunarDay());
        // Unsubscribes from the RxBus singleton so its handler does not outlive this test.
        RxBus.INSTANCE.unregister(this);
    }
}
