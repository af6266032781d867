package com.beltero.mainsdk.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.norbelix.ui.mainsdk.R;

import com.blankj.utilcode.util.PermissionUtils;
import com.elvedex.city.CityEntity;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.common.ToastCompat;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.events.ModifyCityEvent;
import com.elvedex.location.BaseLocationService;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationService;
import com.beltero.mainsdk.adapters.SearchCityAdapter;
import com.beltero.mainsdk.fragments.AddCityFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a city: a search box over the step picker (hot cities, then province, city, district; one
 * AddCityFragment per step, switched by show/hide). The chosen city is saved, ModifyCityEvent is
 * posted and the screen closes with RESULT_OK.
 */
public class AddCityActivity extends BaseActivity {
    private static final String JUMP = "jump";
    /**
     * The index is the step number (0 province, 1 city, 2 district), and each mode string also
     * serves as its fragment's tag.
     */
    private static final String[] STEPS = {AddCityFragment.MODE_PROVINCE, AddCityFragment.MODE_CITY, AddCityFragment.MODE_DISTRICT};

    /**
     * Set by the province step and read later by setDistrict and addFirstCity, so it must be
     * filled before those lookups run.
     */
    public String mProvince;
    public String mCity;
    /**
     * Index into STEPS of the page now showing; onBackPressed uses it to go one page up.
     */
    private int mStep;
    /**
     * Read once from the intent in onCreate and passed on in ModifyCityEvent.
     */
    private boolean mJump;
    private View mContainer;
    private ListView mLstSearch;
    private View mTvEmpty;
    private final SearchCityAdapter mSearchAdapter = new SearchCityAdapter();

    /**
     * @param jump        whether the weather tab moves to the added city
     * @param isFirstCity kept for the callers; the event's location flag comes from the city itself
     */
    public static void startForResult(Activity from, boolean jump, boolean isFirstCity, int requestCode) {
        // Only jump goes into the intent; isFirstCity never reaches the activity.
        Intent intent = new Intent(from, AddCityActivity.class);
        intent.putExtra(JUMP, jump);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_city_activity);
        mJump = getIntent().getBooleanExtra(JUMP, false);
        mContainer = findViewById(R.id.add_city_container);
        mTvEmpty = findViewById(R.id.tv_search_empty);
        mLstSearch = findViewById(R.id.lst_search);
        mLstSearch.setAdapter(mSearchAdapter);
        mLstSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped search result goes through the same addCity as the step picker.
                addCity(SelectedCityEntity.fromCityEntity((CityEntity) mSearchAdapter.getItem(position), false));
            }
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a box holding only spaces counts as empty and brings the picker
                // back.
                search(s.toString().trim());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts on the province page; showStep adds that fragment the first time.
        showStep(0);
    }

    /**
     * An empty key shows the picker again; a key that matches nothing shows the empty text.
     */
    private void search(String key) {
        boolean searching = key.length() > 0;
        // No query runs for an empty key. found is read from the adapter after setData, so
        // visibility follows whatever the adapter now holds.
        List<CityEntity> result = searching ? CityManager.create().queryCityBuKeyWords(key) : null;
        mSearchAdapter.setData(result, key);
        boolean found = mSearchAdapter.getCount() > 0;
        // Exactly one of the three views shows: the picker when not searching, the list when there
        // are results, the empty text otherwise. For "bei" with two matches, the picker hides and
        // the list shows.
        mContainer.setVisibility(searching ? View.GONE : View.VISIBLE);
        mLstSearch.setVisibility(searching && found ? View.VISIBLE : View.GONE);
        mTvEmpty.setVisibility(searching && !found ? View.VISIBLE : View.GONE);
    }

    /**
     * A step's fragment is added the first time it is shown and only shown after that, while the
     * others are hidden, so a page reached again by back is the same fragment instance.
     */
    private void showStep(int step) {
        mStep = step;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        for (String mode : STEPS) {
            Fragment fragment = fm.findFragmentByTag(mode);
            if (mode.equals(STEPS[step])) {
                if (fragment == null) {
                    t.add(R.id.add_city_container, AddCityFragment.newFragment(mode), mode);
                } else {
                    t.show(fragment);
                }
            } else if (fragment != null) {
                t.hide(fragment);
            }
        }
        // commitNow applies the change before returning, so mStep and the visible page never
        // disagree.
        t.commitNow();
    }

    @Override
    public void onBackPressed() {
        // From the city or district page back goes one page up; only on the province page does it
        // leave the screen.
        if (mStep > 0) {
            showStep(mStep - 1);
        } else {
            super.onBackPressed();
        }
    }

    public void setProvince(String province) {
        mProvince = province;
        showStep(1);
    }

    public void setCity(String city) {
        mCity = city;
        showStep(2);
    }

    public void setDistrict(String district) {
        // Looks the district up under the province and city chosen earlier; if the result is null,
        // addCity shows the not-found toast.
        addCity(SelectedCityEntity.fromCityEntity(CityManager.create().getCityEntity(mProvince, mCity, district), false));
    }

    /**
     * The first entry of the city step is the province's main city, of the district step the
     * city proper: each is the row whose district is the city itself.
     */
    public void addFirstCity(String name) {
        // On the city page (step 1) name is a city, so it serves as both city and district; on the
        // district page the city comes from mCity. For example, name X on step 1 looks up
        // (mProvince, X, X).
        String city = mStep == 1 ? name : mCity;
        addCity(SelectedCityEntity.fromCityEntity(CityManager.create().getCityEntity(mProvince, city, name), false));
    }

    /**
     * "定位" locates the phone and adds the city it is in; any other name is looked up as a city.
     */
    public void addHotCity(String name) {
        if (!"定位".equals(name)) {
            addCity(SelectedCityEntity.fromCityEntity(CityManager.create().getHotCity(name), false));
            return;
        }
        // Both location permissions are requested; if they are denied, only a toast shows and
        // nothing is added.
        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // The dialog shown here is dismissed in addCity once a location arrives,
                        // or in onError.
                        showLoadingDialog();
                        HyLocationService.getInstance().specialRequest(true, new BaseLocationService.Callback() {
                            @Override
                            public void onLocation(HyLocation location) {
                                addCity(SelectedCityManager.fromLocation(location));
                            }

                            @Override
                            public void onError(String msg) {
                                dismissLoading();
                                ToastCompat.show("定位失败，请手动选择城市");
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        ToastCompat.show("未获得定位权限，请手动选择城市");
                    }
                })
                .request();
    }

    private void addCity(SelectedCityEntity city) {
        // Dismisses first, so the dialog from the location request goes away whether or not a city
        // was found.
        dismissLoading();
        if (city == null) {
            ToastCompat.show("没有找到该城市");
            return;
        }
        SelectedCityManager.create().addCity(city);
        // The event carries the city id, the jump flag from the intent and the city's own location
        // flag.
        EventBus.getDefault().post(new ModifyCityEvent(city.getCityId(), mJump, city.getIsLocation()));
        setResult(RESULT_OK);
        finish();
    }
}
