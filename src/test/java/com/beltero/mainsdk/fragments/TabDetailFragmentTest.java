/*
 * Walks from the weather card's today row into TabDetailFragment and checks that the detail screen
 * is fully built. A hot city is added as the only chosen city, HomeActivity is built and switched
 * to the weather tab, and the looper is drained. The today row is then clicked and the looper
 * drained again so the fragment transaction commits. The fragment is fetched by its TAG, and both
 * its forty-day pager and its title are checked.
 */
package com.beltero.mainsdk.fragments;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.manager.AssetsDatabaseManager;
import com.elvedex.views.forty.FortyWeatherViewPager;
import com.hy.mainui.activitys.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.norbelix.ui.mainsdk.R;

@RunWith(RobolectricTestRunner.class)
public class TabDetailFragmentTest {

    @Test
    public void todayOnTheWeatherCardOpensTheDayDetailWithItsFortyDayPager() {
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        // Both asset databases are installed before the hot-city lookup and before the home screen
        // is built.
        AssetsDatabaseManager.getManager().initAssertDB("city_201201.db", "DB_STATUS_WEATHER_201201");
        // A city chosen among the hot cities, as AddCityActivity adds it.
        SelectedCityManager.create().addCity(SelectedCityEntity.fromCityEntity(CityManager.create().getHotCity("北京"), false));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(2);
        ShadowLooper.idleMainLooper();

        View today = home.findViewById(R.id.rl_today);
        // isShown requires every ancestor to be visible as well, so this confirms the weather tab
        // is the one on screen.
        assertTrue(today.isShown());
        today.performClick();
        ShadowLooper.idleMainLooper();

        // Looked up by TAG, so the click must have added the fragment under that tag.
        TabDetailFragment detail = (TabDetailFragment) home.getSupportFragmentManager().findFragmentByTag(TabDetailFragment.TAG);
        FortyWeatherViewPager pager = detail.getView().findViewById(R.id.forty_weather_calendar_view_pager);
        // isShown here confirms the pager is visible within the detail fragment's hierarchy.
        assertTrue(pager.isShown());
        // The page was set up through to its title: the asked-for day in the city.
        TextView title = detail.getView().findViewById(cn.norbelix.module.customizedUI.R.id.tv_title);
        // Only the ending is compared, since the day shown before the space changes with the date
        // the test runs.
        assertTrue(title.getText().toString().endsWith(" 北京"));
    }
}
