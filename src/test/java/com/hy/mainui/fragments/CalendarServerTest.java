/*
 * Runs the calendar tab against the stub server. setUp points RPC at the server, backdates
 * install_time, runs the app's deferred init and only then builds HomeActivity, so the activity
 * sees all three when it is created. The static await polls a condition while pumping the main
 * looper. The date overload scrolls the month view and waits until the selected day's scheme
 * matches. Tests check the tools row and the work and holiday marks from the server, and the
 * fortune card flow with a lunar birthday.
 */
package com.hy.mainui.fragments;

import static com.hy.mainui.fragments.CalendarFragmentTest.at;
import static com.hy.mainui.fragments.CalendarFragmentTest.texts;
import static com.hy.mainui.fragments.CalendarFragmentTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.hycalendar.mainui.R;

import com.elvedex.common.SaveData;
import com.elvedex.manager.AssetsDatabaseManager;
import com.elvedex.rpc.RPCApiFactory;
import com.haibin.calendarview.CalendarView;
import com.hy.mainui.activitys.HomeActivity;
import com.teldalin.hycalendar.HyApplication;
import com.teldalin.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The calendar tab with the calendar server (StubServer) on, installed 3 days ago (tools show after 2). */
@RunWith(RobolectricTestRunner.class)
public class CalendarServerTest {
    HomeActivity home;
    CalendarView month;

    @Before
    public void setUp() throws Exception {
        System.setProperty("rpc.custom.host", "http://127.0.0.1:" + StubServer.start(0));
        RPCApiFactory.setRpcEnviroment("custom");
        // 3 × 86,400,000 ms is 259,200,000 ms, three days before now.
        SaveData.putLong("install_time", System.currentTimeMillis() - 3 * 86400000L);
        ((HyApplication) RuntimeEnvironment.getApplication()).doInitImpl(); // as after the privacy consent
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        month = home.findViewById(R.id.calendarView);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each sleep, so a condition that already holds costs no
        // waiting. Otherwise it is retried up to 500 times at 20 ms intervals, about 10 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One last check turns a timeout into a plain assertion failure.
        assertTrue(done.getAsBoolean());
    }

    void await(int y, int m, int d, String scheme) throws InterruptedException {
        month.scrollToCalendar(y, m, d);
        // The expected scheme is compared first, so a day with no scheme, where getScheme returns
        // null, simply keeps the wait going.
        await(() -> scheme.equals(month.getSelectedCalendar().getScheme()));
    }

    @Test
    public void banXiuMarksAndToolsComeFromTheServer() throws Exception {
        View tools = home.findViewById(R.id.ll_tools);
        // The tools row becomes visible only after the server has replied.
        await(() -> tools.getVisibility() == View.VISIBLE);
        // The row's title text comes first in the flattened string, followed by each tool in
        // layout order.
        assertEquals("实用工具|周公解梦|吉日查询|生肖配对|星座运势|", texts(tools));
        await(2025, 1, 26, "班");
        await(2026, 2, 15, "假");
    }

    @Test
    public void fortuneCardOpensForNameBirthdayGenderMarksTheBirthdayAndModifyReturnsToInput() throws Exception {
        ((TextView) home.findViewById(R.id.ed_user_name)).setText("李四");
        home.findViewById(R.id.tv_user_birth).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.norbelix.module.calendarUI.R.id.lunar).performClick();
        GregorianLunarCalendarView picker = dialog.findViewById(cn.norbelix.module.calendarUI.R.id.calendar_view);
        turn(picker, 0, 1990);
        turn(picker, 1, at(picker, 1, "八月"));
        turn(picker, 2, at(picker, 2, "十五"));
        dialog.findViewById(cn.norbelix.module.calendarUI.R.id.tv_ok).performClick();
        // The lunar choice is shown in the field as a converted Gregorian date, in year-month-day
        // form with dashes.
        assertEquals("1990-10-03", ((TextView) home.findViewById(R.id.tv_user_birth)).getText().toString());
        home.findViewById(R.id.rad_mal).performClick();
        // The name, birthday and selected gender are submitted together by this button.
        home.findViewById(R.id.btn_open).performClick();

        // The input area hides at once, while the ratings arrive later from the server and are
        // awaited below.
        assertEquals(View.GONE, home.findViewById(R.id.ll_yunshi_input).getVisibility());
        assertEquals("李四的运势", ((TextView) home.findViewById(R.id.tv_my_yunshi)).getText().toString());
        await(() -> ((RatingBar) home.findViewById(R.id.rat_love)).getRating() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_luck_info).getVisibility());
        // a lunar birthday: marked on 八月十五 of the shown year (over its 假), not on the Gregorian date
        await(2025, 10, 6, "生");
        // The Gregorian date of the birthday keeps its holiday mark, which shows that the birthday
        // was not placed there.
        await(2025, 10, 3, "假");

        // Modify must bring the input back and keep the name entered before.
        home.findViewById(R.id.iv_modify_birth).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_yunshi_input).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_yunshi_show).getVisibility());
        assertEquals("李四", ((TextView) home.findViewById(R.id.ed_user_name)).getText().toString());
    }
}
