/*
 * Pager adapter over city weather pages in which restoreFragment, setData, addCity and deleteCity
 * each only call chandeDate, which calls notifyDataSetChanged. The list passed to setData is not
 * stored, and getCount reports zero pages.
 */
package com.beltero.mainsdk.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvedex.city.SelectedCityEntity;

import java.util.List;

public class WeatherFragmentAdapter extends BaseWeatherFragmentAdapter {
    private FragmentManager mFragmentManager;


    public WeatherFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        mFragmentManager = fm;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that no page it holds keeps its place, so after each
        // notify it destroys every held page and asks for pages again.
        return POSITION_NONE;
    }

    @Override
    public void restoreFragment(){
        chandeDate();
    }

    @Override
    public void setData(List<SelectedCityEntity> data) {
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

    public void updateCity() {
    }

    /**
     * Single funnel for every change hook above, so a change to how the pager is refreshed only
     * needs to be made here.
     */
    private void chandeDate() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
}
