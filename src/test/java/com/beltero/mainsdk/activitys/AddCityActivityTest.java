/*
 * Drives the city-adding screen once the bundled databases are open. Typing a query fills a result
 * list, tapping a row saves the city and posts a ModifyCityEvent, and a query with no match swaps
 * the list for an empty-text view. One test adds cities straight through SelectedCityManager to
 * check that partial entries still count as separate cities. The test registers itself on the
 * default EventBus so that onModifyCity can capture the event.
 */
package com.beltero.mainsdk.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.common.events.ModifyCityEvent;
import com.elvedex.manager.AssetsDatabaseManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.norbelix.ui.mainsdk.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest {
    /**
     * Holds the last ModifyCityEvent delivered while this instance is registered, and stays null
     * until one arrives.
     */
    private ModifyCityEvent posted;
    private AddCityActivity activity;

    @Subscribe
    public void onModifyCity(ModifyCityEvent event) {
        posted = event;
    }

    @Before
    public void open() {
        // Opens both databases before the activity is built, so they are in place when setup runs.
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        AssetsDatabaseManager.getManager().initAssertDB("city_201201.db", "DB_STATUS_WEATHER_201201");
        activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
    }

    @Test
    public void searchAndTapAddsTheCity() {
        // Registration comes before the tap, because the event is posted on the click and
        // onModifyCity only sees events posted while it is registered.
        EventBus.getDefault().register(this);
        ((EditText) activity.findViewById(R.id.et_search)).setText("西湖");
        ListView results = activity.findViewById(R.id.lst_search);
        assertEquals(View.VISIBLE, results.getVisibility());
        // This query must match exactly one row, and the click below uses position 0, which is
        // that row.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);

        List<SelectedCityEntity> citys = SelectedCityManager.create().getCitys();
        // Reads the last saved city, so the tap is expected to append the new city at the end of
        // the list.
        assertEquals("西湖区", citys.get(citys.size() - 1).getDistrict());
        assertEquals("330106", posted.getCityID());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    /** A saved city without a district, or two without an id, are no match for another city. */
    @Test
    public void citiesWithoutDistrictOrIdDoNotHideOthers() {
        SelectedCityManager manager = SelectedCityManager.create();
        // Counts against the size before adding, so cities that were already saved do not matter:
        // three adds must give three more entries.
        int before = manager.getCitys().size();
        manager.addCity(new SelectedCityEntity.Builder().province("北京市").city("北京市").cityId("110000").build());
        manager.addCity(new SelectedCityEntity.Builder().province("上海市").city("上海市").district("黄浦区").build());
        manager.addCity(new SelectedCityEntity.Builder().province("广东省").city("广州市").district("天河区").build());
        assertEquals(before + 3, manager.getCitys().size());
    }

    @Test
    public void unknownSearchShowsTheEmptyText() {
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("伦敦");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lst_search).getVisibility());
        // Clearing the query must hide the empty text and show the add-city container again.
        search.setText("");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_search_empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_city_container).getVisibility());
    }
}
