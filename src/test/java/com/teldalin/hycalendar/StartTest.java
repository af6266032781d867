/*
 * Covers the first and second launch of SplashActivity. The splash shows today's day of month and
 * lunar date. The first launch shows a consent dialog whose accept button stores the agreement
 * flag, starts HomeActivity and finishes. The second launch, with the flag already stored, shows
 * no dialog and goes straight home. Both launches share one test because the stored flag must
 * carry over from the first to the second.
 */
package com.teldalin.hycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elvedex.common.SaveData;
import com.elvedex.lunar.LunarDate;
import com.hy.mainui.activitys.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksConsentThenGoesHomeAndSecondLaunchSkipsIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Calendar today = Calendar.getInstance();
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), ((TextView) splash.findViewById(R.id.tv_date)).getText().toString());
        // Calendar.MONTH is passed as it stands, counting from 0, and the splash's text must equal
        // this same conversion.
        String lunar = LunarDate.getNormalLunarDateString(LunarDate.calculateLunarDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
        assertEquals(lunar, ((TextView) splash.findViewById(R.id.tv_luner)).getText().toString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.norbelix.ui.mainsdk.R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The accept click is what stores the flag that the second launch then reads.
        assertTrue(SaveData.getBoolean(AppConstants.YONGHU_XIEYI, false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Without the reset, getLatestDialog would still return the first launch's dialog, and the
        // null check below would fail.
        ShadowDialog.reset();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
