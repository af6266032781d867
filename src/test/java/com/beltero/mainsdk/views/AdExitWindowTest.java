/*
 * Checks the exit popup that back opens on the home screen while reward-video ads are switched on.
 * Both ad containers in the popup are expected to have no children, and the cancel button closes
 * the popup again.
 */
package com.beltero.mainsdk.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.manager.AssetsDatabaseManager;
import com.hy.mainui.activitys.HomeActivity;
import com.teldalin.apptools.AppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdExitWindowTest {

    @Test
    public void adsOnExitPopupOpensWithEmptyAdArea() {
        // Set before the activity is built, so HomeActivity is created with this setting on.
        AppTools.setShowRewardVideoAd(true);
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains startup work so the back press acts on a settled screen.
        ShadowLooper.idleMainLooper();
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The popup is taken from the application shadow, which records the latest PopupWindow
        // created.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0, ((ViewGroup) popup.getContentView().findViewById(R.id.ads_exitapp)).getChildCount());
        assertEquals(0, ((ViewGroup) popup.getContentView().findViewById(cn.norbelix.module.admodel.R.id.ad_group)).getChildCount());
        // Cancel closes the popup within the click, so no looper drain is needed before the check.
        popup.getContentView().findViewById(R.id.app_exit_dialog_cancel_view).performClick();
        assertFalse(popup.isShowing());
    }
}
