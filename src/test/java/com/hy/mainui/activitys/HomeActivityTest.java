/*
 * Walks the home screen's three tabs through selectTab and checks which fragment is visible in the
 * fragment holder after each switch. It then checks that back on the home screen opens a popup.
 * The looper is idled after every step so that posted fragment work has run before the check.
 */
package com.hy.mainui.activitys;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.beltero.mainsdk.fragments.MainFragment;
import com.elvedex.manager.AssetsDatabaseManager;
import com.hy.mainui.fragments.CalendarFragment;
import com.hy.mainui.fragments.HuangLiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns the first fragment in fragment_holder that is visible, or null if none is. Tabs that
     * have been opened stay in the manager while hidden, so the visibility test is what picks out
     * the current one.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == cn.hycalendar.mainui.R.id.fragment_holder && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void eachTabOpensAndBackShowsTheExitPopup() {
        // The app's start copies calendar.db on a background thread before the home screen shows.
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof CalendarFragment);
        home.selectTab(1);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof HuangLiFragment);
        home.selectTab(2);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof MainFragment);
        // Going back to tab 0 checks that a fragment created earlier is shown again.
        home.selectTab(0);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof CalendarFragment);
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        // A popup exists after back, rather than the activity only finishing.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
