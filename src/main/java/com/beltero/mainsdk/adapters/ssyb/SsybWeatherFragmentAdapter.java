/*
 * Pager adapter for the home screen that reports zero pages and returns no fragment;
 * restoreFragment, setData, addCity and deleteCity each just call notifyDataSetChanged and ignore
 * any city list passed in.
 */
package com.beltero.mainsdk.adapters.ssyb;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvedex.city.SelectedCityEntity;
import com.beltero.mainsdk.adapters.BaseWeatherFragmentAdapter;

import java.util.List;

/***
 * 首页适配器
 */
public class SsybWeatherFragmentAdapter extends BaseWeatherFragmentAdapter {
    private FragmentManager mFragmentManager;

    public SsybWeatherFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.mFragmentManager = fm;
    }

    @Override
    public void restoreFragment() {
        chandeDate();
    }

    @Override
    public void setData(List<SelectedCityEntity> mSelectedCityList) {
        chandeDate();
    }

    @Override
    public void addCity() {
        chandeDate();
    }

    @Override
    public void deleteCity() {
        chandeDate();
    }

    /**
     * Left empty, so updating a city neither stores it nor refreshes the pager.
     */
    public void updateCity(SelectedCityEntity cityEntity) {

    }

    private void chandeDate() {
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * Returning POSITION_NONE marks every existing item as removed, so each notifyDataSetChanged
     * discards the current pages rather than keeping them in place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
