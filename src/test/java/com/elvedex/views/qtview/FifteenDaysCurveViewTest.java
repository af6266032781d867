/*
 * Checks that FifteenDaysCurveView redraws when it gets new data of the same length. days builds
 * DailyWeather entries from pairs of day and night temperatures, and the invalidated flag is
 * cleared between the two setData calls.
 */
package com.elvedex.views.qtview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvedex.views.entity.DailyWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FifteenDaysCurveViewTest {

    /**
     * Reads the arguments in pairs, day then night, so (20, 10, 22, 12, 18, 8) gives three days.
     */
    private static List<DailyWeather> days(int... dayAndNight) {
        List<DailyWeather> days = new ArrayList<>();
        for (int i = 0; i < dayAndNight.length; i += 2) {
            DailyWeather day = new DailyWeather();
            day.setTempDay(String.valueOf(dayAndNight[i]));
            day.setTempNight(String.valueOf(dayAndNight[i + 1]));
            days.add(day);
        }
        return days;
    }

    @Test
    public void refreshedDataOfTheSameLengthIsRedrawn() {
        FifteenDaysCurveView curve = new FifteenDaysCurveView(RuntimeEnvironment.getApplication());
        curve.setData(false, days(20, 10, 22, 12, 18, 8));
        // Clearing the flag here means the assertion sees only the effect of the second setData
        // call.
        shadowOf(curve).clearWasInvalidated();
        curve.setData(false, days(25, 15, 27, 17, 23, 13));
        assertTrue(shadowOf(curve).wasInvalidated());
    }
}
