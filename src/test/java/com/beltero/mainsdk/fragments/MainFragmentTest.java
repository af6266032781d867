/*
 * Exercises the home screen's weather tab with two saved cities. weatherTab builds HomeActivity,
 * switches tabs and idles the looper, and shown finds the visible fragment in fragment_holder. The
 * tests page through the cities, open the AQI page and go back, add a weather page by hand, and
 * leave the tab with the AQI page open. Every test sets controller through weatherTab, and close
 * destroys that activity afterwards.
 */
package com.beltero.mainsdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltero.mainsdk.fragments.ss.SsWeatherFragment;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.manager.AssetsDatabaseManager;
import com.hy.mainui.activitys.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import cn.norbelix.ui.mainsdk.R;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private ActivityController<HomeActivity> controller;

    /**
     * Uses one name for province, city, district and short name, so the expected text is the same
     * whichever field the title or the short address reads.
     */
    private static SelectedCityEntity city(String id, String name) {
        return new SelectedCityEntity.Builder().cityId(id).province(name).city(name).district(name).shortName(name).build();
    }

    /** Two chosen cities, the home screen on its weather tab. */
    private HomeActivity weatherTab() {
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        SelectedCityManager.create().addCity(city("101010100", "北京"));
        SelectedCityManager.create().addCity(city("101020100", "上海"));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling after the switch lets the tab's fragment work finish before any views are looked
        // up.
        controller.get().selectTab(2);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Returns the first visible fragment whose id is fragment_holder, or null if there is none;
     * fragments with any other id are skipped.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_holder && f.isVisible()) return f;
        }
        return null;
    }

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void twoCitiesGiveTwoPagesAndTheTitleShowsTheCurrentCity() {
        HomeActivity home = weatherTab();
        ViewPager pager = home.findViewById(R.id.vp_weathers);
        TextView title = home.findViewById(R.id.tv_select_city);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager starts on the first city added, so the title shows its name until the page
        // changes.
        assertEquals("北京", title.getText().toString());
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("上海", title.getText().toString());
        assertEquals("上海", home.getCurrentCity().getShortAddress());
    }

    @Test
    public void aqiCardTapOpensTheAqiPageAndBackReturns() {
        HomeActivity home = weatherTab();
        Fragment weather = shown(home);
        // The card list lives in the view of the pager's current page, so it is reached through
        // the fragment's adapter.
        RecyclerView list = ((MainFragment) weather).mViewPagerAdapter.getCurrentFragment().getView().findViewById(R.id.recy_view);
        list.scrollToPosition(4);
        // Scrolling only requests a layout; advancing the looper by 100 ms lets it run, so a view
        // holder exists at position 4 before it is looked up.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_more).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof AqiAqalityFragment);
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back must bring back the same fragment instance that was shown before.
        assertEquals(weather, shown(home));
    }

    /** The ss weather page finds its list and shows the adapter's rows. */
    @Test
    public void ssWeatherPageShowsItsList() {
        HomeActivity home = weatherTab();
        SsWeatherFragment page = new SsWeatherFragment();
        // The page goes into the activity's content view, not into fragment_holder, so shown does
        // not pick it up; commitNow creates its view at once.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.getView().findViewById(R.id.recy_view);
        assertTrue(list.getChildCount() > 0);
    }

    /** Leaving the weather tab with its AQI page open, back on the calendar tab must not bring them back. */
    @Test
    public void backOnAnotherTabDoesNotBringBackTheWeatherDetail() {
        HomeActivity home = weatherTab();
        home.findViewById(R.id.aqi).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof AqiAqalityFragment);
        home.selectTab(0);
        ShadowLooper.idleMainLooper();
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        int visible = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_holder && f.isVisible()) visible++;
        }
        // Counts every visible fragment in fragment_holder, not just the top one, so weather pages
        // shown together with the other tab would fail the check.
        assertEquals(1, visible);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
