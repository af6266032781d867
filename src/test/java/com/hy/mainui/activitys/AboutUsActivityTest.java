/*
 * Starts AboutUsActivity through its own start helper from a bare host activity and checks the one
 * text it shows, app name and version together.
 */
package com.hy.mainui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsNameAndVersion() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AboutUsActivity.start(host);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The text is taken as the first direct child of the content root, so the check depends on
        // the layout keeping it there.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("黄历万年历\n版本 3.7.0", text.getText().toString());
    }
}
