/*
 * Base pager adapter for weather fragments that tracks the page the pager currently treats as
 * primary. setPrimaryItem stores that page so getCurrentFragment can return it. Subclasses supply
 * the city list and the add, delete and restore handling.
 */
package com.beltero.mainsdk.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elvedex.city.SelectedCityEntity;
import com.beltero.mainsdk.fragments.BaseWeatherFragment;

import java.util.List;

public abstract class BaseWeatherFragmentAdapter extends FragmentStatePagerAdapter {

    public BaseWeatherFragment mCurrentFragment;

    public BaseWeatherFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public abstract void setData(List<SelectedCityEntity> selectedCityEntityList);
    public abstract void deleteCity();
    public abstract  void addCity();
    public  abstract  void restoreFragment();

    public BaseWeatherFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast requires every page a subclass creates to be a BaseWeatherFragment; any other
        // type throws ClassCastException.
        mCurrentFragment = (BaseWeatherFragment) object;
    }
}
