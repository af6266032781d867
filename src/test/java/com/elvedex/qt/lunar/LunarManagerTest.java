package com.elvedex.qt.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elvedex.qt.lunar.objects.LunarRequestResult;
import com.elvedex.qt.lunar.objects.LunarRequestResult.LunarInfo;
import com.elvedex.qt.lunar.service.LunarService;
import com.elvedex.qt.qtcommon.rxevent.LunarInfoRequestComplete;
import com.qt.common.bus.RxBus;
import com.qt.common.http.HttpConstants;
import com.qt.common.http.HttpObserver;
import com.teldalin.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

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
        // The port that start returns is the one the proxy settings point to.
        System.setProperty("http.proxyPort", String.valueOf(StubServer.start(0)));
        // Index 0 is set by the bus event and index 1 by the callback's success value; an array
        // lets the lambdas write to it.
        boolean[] done = new boolean[3];
        RxBus.INSTANCE.subscribe(this, LunarInfoRequestComplete.class, e -> done[0] = true);
        long eve = new GregorianCalendar(2024, Calendar.FEBRUARY, 9).getTimeInMillis();
        LunarManager.INSTANCE.requestLunarInfo(eve, 2, success -> done[1] = success);
        // Polls up to 500 times at 20 ms, about 10 s at most, and idles the main looper each round
        // so that anything posted there runs.
        for (int i = 0; i < 500 && !(done[0] && done[1]); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done[0] && done[1]);
        LunarInfo first = LunarManager.INSTANCE.getLunarInfoFromCache(eve);
        // 86_400_000 ms is one day (24 × 60 × 60 × 1000), so this reads the cache entry for the
        // second requested day.
        LunarInfo second = LunarManager.INSTANCE.getLunarInfoFromCache(eve + 86_400_000L);
        assertEquals(12, first.getLunarMonth());
        assertEquals(30, first.getLunarDay());
        assertEquals(1, second.getLunarMonth());
        assertEquals(1, second.getLunarDay());
        RxBus.INSTANCE.unregister(this);
    }

    @Test
    public void offlineRequestFailsWithTheNoNetworkCode() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network an empty set of capabilities, so the request is made with no
        // usable connection.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        int[] code = {0};
        LunarService.Companion.getService().requestLunarInfo(new HashMap<>()).subscribe(new HttpObserver<LunarRequestResult>() {
            @Override
            public void onNext(LunarRequestResult result) {
            }

            @Override
            public void onError(int errorCode, String message) {
                code[0] = errorCode;
            }
        });
        // Nothing idles the looper between subscribe and this check, so onError has to be called
        // during subscribe.
        assertEquals(HttpConstants.HTTP_STATUS_NETWORK_ERROR, code[0]);
    }
}
