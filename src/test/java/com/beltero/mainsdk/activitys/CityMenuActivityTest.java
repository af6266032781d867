/*
 * Exercises the standalone city menu in three ways: deleting a city, choosing the widget reminder
 * city from a dialog, and adding a located city through the first row. Setup installs the asset
 * databases and adds two cities by id through SelectedCityManager. It then builds the activity and
 * drains the main looper so the RecyclerView has bound its rows before any test looks them up.
 * Rows are matched by label text through find, except the locate row, which is taken at index 0.
 */
package com.beltero.mainsdk.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.manager.AssetsDatabaseManager;
import com.teldalin.hycalendar.HyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.norbelix.ui.mainsdk.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The city list as its own screen. Methods share the app's singletons, so each finds rows by name.
 */
@RunWith(RobolectricTestRunner.class)
public class CityMenuActivityTest {
    private CityMenuActivity activity;
    /**
     * The menu's RecyclerView; only rows currently attached as children can be reached by find.
     */
    private RecyclerView list;

    @Before
    public void open() {
        AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
        AssetsDatabaseManager.getManager().initAssertDB("city_201201.db", "DB_STATUS_WEATHER_201201");
        // The city with id 110000 is added as a non-location entry; the delete test later checks
        // for it both by this id and by its label.
        SelectedCityManager.create().addCity(SelectedCityEntity.fromCityEntity(CityManager.create().getCityByCityId("110000"), false));
        SelectedCityManager.create().addCity(SelectedCityEntity.fromCityEntity(CityManager.create().getCityByCityId("330106"), false));
        activity = Robolectric.buildActivity(CityMenuActivity.class).setup().get();
        // Runs posted work so the adapter has laid out its rows before the list is read.
        ShadowLooper.idleMainLooper();
        list = activity.findViewById(R.id.recycle_menu);
    }

    /**
     * Scans only the group's direct children, so a row scrolled out of a RecyclerView is not
     * found. Returns the first row whose view with the given id shows exactly the text, or null
     * when none matches; the cast assumes that id always names a TextView.
     */
    private static View find(ViewGroup group, int id, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            View label = row.findViewById(id);
            if (label != null && text.equals(((TextView) label).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void deleteRemovesTheCity() throws InterruptedException {
        Thread.sleep(500); // the list ignores a delete in its first half second
        find(list, R.id.tvCity, "北京").findViewById(R.id.rlDelete).performClick();
        // Flushes the main looper so the removal reaches both the manager and the list before the
        // checks.
        ShadowLooper.idleMainLooper();
        for (SelectedCityEntity city : SelectedCityManager.create().getCitys()) {
            assertNotEquals("110000", city.getCityId());
        }
        // The row must also be gone from the screen, not only from SelectedCityManager.
        assertNull(find(list, R.id.tvCity, "北京"));
    }

    @Test
    public void reminderDialogSavesTheChosenCity() {
        list.findViewById(R.id.menu_middle_reminder_city_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog belongs to the child fragment manager of the first fragment the activity
        // hosts, so the lookup by tag goes through that fragment.
        Fragment menu = activity.getSupportFragmentManager().getFragments().get(0);
        View dialog = ((DialogFragment) menu.getChildFragmentManager().findFragmentByTag("set_widget_city")).getView();
        find(dialog.findViewById(R.id.select_remind_city_recycler_view), R.id.remind_city_select_item_text, "西湖").performClick();
        // The choice is checked after confirming, both in WidgetHelper and in the menu's reminder
        // label.
        dialog.findViewById(R.id.select_remind_city_confirm_view).performClick();
        assertEquals("330106", WidgetHelper.getWidgetCity().getCityId());
        assertEquals("西湖", ((TextView) list.findViewById(R.id.menu_middle_reminder_city_view)).getText().toString());
    }

    @Test
    public void locateRowAddsTheLocatedCity() {
        // The amap.location properties describe the position the app is expected to locate, ending
        // in adCode 110108, which the assertions below look for as the city id.
        System.setProperty("amap.location.lat", "39.96");
        System.setProperty("amap.location.lng", "116.31");
        System.setProperty("amap.location.province", "北京市");
        System.setProperty("amap.location.city", "北京市");
        System.setProperty("amap.location.district", "海淀区");
        System.setProperty("amap.location.street", "中关村大街");
        System.setProperty("amap.location.adCode", "110108");
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions and an enabled network provider are set before doInitImpl, so
        // the app's location setup runs with them in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ((HyApplication) app).doInitImpl();

        // The first row is the locate row; clicking it locates the device and adds the resulting
        // city.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The located city is expected at index 0, flagged as a location entry, with the adCode as
        // its id; its row label is the district without its suffix.
        SelectedCityEntity first = SelectedCityManager.create().getCitys().get(0);
        assertTrue(first.getIsLocation());
        assertEquals("110108", first.getCityId());
        assertEquals("海淀", ((TextView) list.getChildAt(0).findViewById(R.id.tvCity)).getText().toString());
    }
}
