/*
 * Checks the home-screen widgets against the chosen reminder city: every widget size shows it, and
 * the refresh button starts AppWidgetUpdateNormalService. Setup adds two cities and makes the
 * second one the widget city, so a widget that showed the first city would fail. city creates a
 * widget through ShadowAppWidgetManager and reads back its city label.
 */
package com.beltero.mainsdk.widgets.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.beltero.mainsdk.widgets.services.AppWidgetUpdateNormalService;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import cn.norbelix.ui.mainsdk.R;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetProviderTest {

    /**
     * Shadow of the app's AppWidgetManager; createWidget runs the provider's update, and
     * getViewFor returns the view it produced.
     */
    private ShadowAppWidgetManager widgets;

    /** Two chosen cities; the second is the reminder city picked in the city menu. */
    @Before
    public void setUp() {
        SelectedCityManager cities = SelectedCityManager.create();
        cities.addCity(new SelectedCityEntity.Builder().cityId("101010100").district("北京").shortName("北京").build());
        cities.addCity(new SelectedCityEntity.Builder().cityId("101020100").district("上海").shortName("上海").build());
        // Index 1 is the second city added, the one every widget must show.
        cities.setWidgetCity(cities.getCitys().get(1));
        widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /**
     * Creates a new widget on each call, so each size is checked on its own instance.
     */
    private String city(Class<? extends BaseAppWidgetProvider> provider, int layout) {
        int id = widgets.createWidget(provider, layout);
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_city)).getText().toString();
    }

    @Test
    public void eachSizeShowsTheReminderCity() {
        assertEquals("上海", city(AppWidgetProvider1x1.class, R.layout.widget_1x1));
        assertEquals("上海", city(AppWidgetProvider4x1.class, R.layout.widget_4x1));
        assertEquals("上海", city(AppWidgetProvider4x2.class, R.layout.widget_4x2));
    }

    @Test
    public void refreshTapStartsTheNormalService() {
        int id = widgets.createWidget(AppWidgetProvider4x2.class, R.layout.widget_4x2);
        // The refresh click fires the view's PendingIntent; draining the looper lets the provider
        // handle it before the started service is read.
        widgets.getViewFor(id).findViewById(R.id.widget_refresh).performClick();
        ShadowLooper.idleMainLooper();
        // The next started service is taken from the application's record, so the refresh must be
        // the first service start recorded in this test.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppWidgetUpdateNormalService.class.getName(), started.getComponent().getClassName());
    }
}
