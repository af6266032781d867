/*
 * Checks that the agreement dialog shown at launch links to its web page. Building SplashActivity
 * shows the dialog, and tapping the user-protocol text starts WebActivity. That activity is then
 * built from the recorded intent and must load the agreement page in its WebView. The second
 * activity is built by hand because Robolectric only records started activities and does not run
 * them.
 */
package com.beltero.mainsdk.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvedex.WebActivity;
import com.teldalin.hycalendar.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XieyiDialogTest {

    @Test
    public void agreementLinkOpensItsPage() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.norbelix.ui.mainsdk.R.id.tv_user_protocol).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The WebView is expected as the first child of the content view.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow keeps the last URL handed to the WebView, so this checks what the page asked
        // to load, not what was fetched.
        assertEquals("http://json.calendar-host.example/calendar/yyxy_zhun.html", shadowOf(view).getLastLoadedUrl());
    }
}
