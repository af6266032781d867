package com.beltero.mainsdk.adapters.hy;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvedex.city.SelectedCityEntity;
import com.beltero.mainsdk.adapters.BaseWeatherFragmentAdapter;

import java.util.List;

public class NorbeLixFragmentAdapter extends BaseWeatherFragmentAdapter {
    private FragmentManager mFragmentManager;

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
     * The city argument is ignored.
     */
    public void updateCity(SelectedCityEntity city) {
    }

    /**
     * Unlike WeatherFragmentAdapter, this does not notify the pager, so data changes through these
     * methods never refresh pages.
     */
    private void chandeDate() {
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * With zero pages, getItem is never called by the pager.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
