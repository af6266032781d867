/*
 * Checks the calendar tab on local data only. setUp copies the calendar database and builds a
 * fresh HomeActivity for each test, keeping its month view in a field. The helpers read texts:
 * text by id, and texts flattened from a whole view tree. turn and at drive the date picker's
 * wheels the way a fling would, so tests can pick lunar dates by their shown names. Tests cover
 * tapping a day, the lists of good and bad activities, the weather row after a city is added, the
 * title's date picker and the birthday mark.
 */
package com.hy.mainui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.hycalendar.mainui.R;

import com.elvedex.calendar.views.CalendarTitleView;
import com.elvedex.city.CityEntity;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.entitys.User;
import com.elvedex.manager.AssetsDatabaseManager;
import com.haibin.calendarview.CalendarView;
import com.hy.mainui.activitys.HomeActivity;
import com.hy.mainui.cache.CalGlobalGlobal;
import com.teldalin.hycalendar.HyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;

/** The calendar tab on its local data (no server). */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    HomeActivity home;
    CalendarView month;

    @Before
    public void setUp() {
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        // Built after the database copy; the fragment reads that data while the activity is being
        // set up.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        month = home.findViewById(R.id.calendarView);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** All texts under the view, "|"-separated. */
    static String texts(View v) {
        // A TextView, including subclasses such as buttons, ends the recursion with its text plus
        // "|". A group appends its children in order, and any other view gives "", so a group
        // holding texts A and B yields "A|B|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Turns a wheel of the picker to the value, as a fling on it does. */
    static void turn(GregorianLunarCalendarView picker, int wheel, int value) {
        NumberPicker p = (NumberPicker) picker.getChildAt(wheel);
        int old = p.getValue();
        // NumberPicker.setValue does not call the change listener, so the picker's own
        // onValueChange is called next with the old and new values, as a user's turn would report
        // them.
        p.setValue(value);
        picker.onValueChange(p, old, value);
    }

    /** Wheel position (1-based) of the shown name. */
    static int at(GregorianLunarCalendarView picker, int wheel, String name) {
        // Wheel values start at 1 while list indexes start at 0, hence the +1. For example, the
        // third shown name gives 3. A name that is missing gives indexOf -1 and so returns 0.
        return Arrays.asList(((NumberPicker) picker.getChildAt(wheel)).getDisplayedValues()).indexOf(name) + 1;
    }

    @Test
    public void tappingADayShowsItsLunarDateAndYiJiAndTodayGoesBack() {
        month.scrollToCalendar(2025, 1, 1);
        // 2025-01-01 is a Wednesday: the 29th is cell 31, row 4, column 3 (cells 56dp under a 28dp head)
        float dp = month.getResources().getDisplayMetrics().density, x = month.getWidth() * 3.5f / 7, y = (28 + 4.5f * 56) * dp;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart and with no movement, form a tap that the
        // month view treats as selecting the cell.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // The selected day's toString is year, month and day run together as digits, which is the
        // form this assertion compares against.
        assertEquals("20250129", month.getSelectedCalendar().toString());
        assertEquals("2025年1月", text(cn.norbelix.module.customizedUI.R.id.tv_title));
        assertEquals("正月初一", text(R.id.tv_today));
        assertTrue(text(R.id.tv_week).startsWith("第5周 星期三 "));
        assertTrue(text(R.id.tv_ganzhi).contains("丁丑月 戊戌日"));
        String yj = texts(home.findViewById(R.id.yj_view)); // 收日 of calendar.db, and the festival
        // The whole flattened list is the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(yj, yj.contains("纳财|捕捉|纳畜|祈福|") && yj.contains("出行|安葬|放债|") && yj.contains("春节|"));

        // The right-hand view is visible while a day other than today is selected; clicking it
        // must select today and hide it again.
        TextView today = ((CalendarTitleView) home.findViewById(R.id.title_view)).getRightenu();
        assertEquals(View.VISIBLE, today.getVisibility());
        today.performClick();
        ShadowLooper.idleMainLooper();
        Calendar now = Calendar.getInstance();
        // differ of 0 means the selected day and the converted current date are the same day.
        assertEquals(0, month.getSelectedCalendar().differ(com.hy.mainui.utils.CalendarUtil.convert(now)));
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(cn.norbelix.module.customizedUI.R.id.tv_title));
        assertEquals(View.GONE, today.getVisibility());
    }

    @Test
    public void aBiDayShowsBisYiJiNotShous() {
        month.scrollToCalendar(2026, 12, 27); // 乙亥日, 闭: officer 11 with day 11 must not read 收's key
        String yj = texts(home.findViewById(R.id.yj_view));
        // Matching one run that spans both lists, with the separator label between them, checks
        // the order of the entries and which list each belongs to.
        assertTrue(yj, yj.contains("|筑堤|补垣|安葬|忌|开市|出行|求医|上任|"));
    }

    @Test
    public void aCityAddedLaterShowsTheWeatherRowWhenTheTabComesBack() {
        // With no city saved, the placeholder text shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_city).getVisibility());
        // A city as AddCityActivity adds it (the city db's row for 朝阳区).
        CityEntity city = new CityEntity("110105000000", "北京市", "北京市", "朝阳区", "116.49", "39.92", "朝阳", "110105", "110105", "chaoyang");
        // The city is stored through the manager directly. Switching to tab 1 and back to tab 0 is
        // what makes the calendar tab read it again, and the idle applies that refresh.
        SelectedCityManager.create().addCity(SelectedCityEntity.fromCityEntity(city, false));
        home.selectTab(1);
        home.selectTab(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_wea).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_city).getVisibility());
        assertEquals("朝阳区", text(R.id.tv_address_show));
    }

    @Test
    public void titlePickerOkJumpsToTheChosenLunarDate() {
        home.findViewById(R.id.title_view).findViewById(cn.norbelix.module.customizedUI.R.id.tv_title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Switches the picker to lunar mode before the wheels are turned, so the month and day
        // names below are lunar ones.
        dialog.findViewById(cn.norbelix.module.calendarUI.R.id.lunar).performClick();
        GregorianLunarCalendarView picker = dialog.findViewById(cn.norbelix.module.calendarUI.R.id.calendar_view);
        // The year wheel takes the year itself as its value. The month and day wheels take
        // positions, found by name through at.
        turn(picker, 0, 2030);
        turn(picker, 1, at(picker, 1, "正月"));
        turn(picker, 2, at(picker, 2, "初一"));
        dialog.findViewById(cn.norbelix.module.calendarUI.R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        // OK must both close the dialog and move the month view to the Gregorian day of the chosen
        // lunar date.
        assertFalse(dialog.isShowing());
        assertEquals("20300203", month.getSelectedCalendar().toString()); // 春节 2030
        assertEquals("2030年2月", text(cn.norbelix.module.customizedUI.R.id.tv_title));
        assertEquals("正月初一", text(R.id.tv_today));
    }

    @Test
    public void theSavedUsersBirthdayIsMarked() {
        Calendar birth = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at now. The MARCH constant is
        // used because Calendar months count from 0.
        birth.set(1995, Calendar.MARCH, 8);
        CalGlobalGlobal.create().setmUser(new User("王五", birth.getTimeInMillis(), false, true));
        ((HyApplication) RuntimeEnvironment.getApplication()).doInitImpl(); // as after the privacy consent
        month.scrollToCalendar(2031, 3, 8);
        // The same month and day in a later year carries the birthday scheme, and the next day
        // carries none, so getScheme returns null.
        assertEquals("生", month.getSelectedCalendar().getScheme());
        month.scrollToCalendar(2031, 3, 9);
        assertNull(month.getSelectedCalendar().getScheme());
    }
}
