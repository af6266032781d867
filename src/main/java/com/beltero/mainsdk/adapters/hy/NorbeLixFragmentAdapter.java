/*
 * Pager adapter that turns a list of selected cities into pages, one NorbeLixFragment per city.
 * setData copies the given list into its own mCitys, so later changes to the caller's list are not
 * seen until setData runs again. Every change hook ends in notifyDataSetChanged through
 * chandeDate.
 */
package com.beltero.mainsdk.adapters.hy;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvedex.city.SelectedCityEntity;
import com.beltero.mainsdk.adapters.BaseWeatherFragmentAdapter;
import com.beltero.mainsdk.fragments.hy.NorbeLixFragment;

import java.util.ArrayList;
import java.util.List;

public class NorbeLixFragmentAdapter extends BaseWeatherFragmentAdapter {
    private FragmentManager mFragmentManager;
    private final List<SelectedCityEntity> mCitys = new ArrayList<>();

    public NorbeLixFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        mFragmentManager = fm;
    }

    @Override
    public void restoreFragment() {
        chandeDate();
    }

    @Override
    public void setData(List<SelectedCityEntity> data) {
        mCitys.clear();
        // A null list leaves mCitys empty, which gives zero pages.
        if (data != null) mCitys.addAll(data);
        chandeDate();
    }

    /**
     * Only notifies the pager; mCitys changes only through setData, so a new city appears only
     * after a list containing it is passed there.
     */
    @Override
    public void addCity() {
        chandeDate();
    }

    @Override
    public void deleteCity() {
        chandeDate();
    }

    public void updateCity(SelectedCityEntity city) {
    }

    private void chandeDate() {
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mCitys.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each request for the city at that index; position must be below
        // getCount.
        return NorbeLixFragment.newInstance(mCitys.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page after a notify, so pages
        // follow the current order of mCitys.
        return POSITION_NONE;
    }
}
