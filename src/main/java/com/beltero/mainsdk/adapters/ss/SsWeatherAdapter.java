/*
 * Drives the home weather list as a fixed sequence of rows. getItemViewType maps each position to
 * a view type, and getItemCount picks 10 or 11 rows depending on AppHelper.isShowBaiduAd.
 * onCreateViewHolder builds holders through SsBaseWeatherHolder.createHolder. Holders for types 2,
 * 6 and 10 can be built ahead of time by initAdCache and are then returned from the cache instead
 * of being created again, so initAdCache has to run before the list first asks for those types for
 * the cache to matter. No data is bound per position here.
 */
package com.beltero.mainsdk.adapters.ss;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.SaveData;
import com.elvedex.common.nestedrecyclerview.adapter.MultiTypeAdapter;
import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;
import com.elvedex.common.utils.AppHelper;
import com.beltero.mainsdk.adapters.weatherholder.ss.SsBaseWeatherHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************
 * 首页天气适配器
 */
public class SsWeatherAdapter extends RecyclerView.Adapter<SsBaseWeatherHolder> implements MultiTypeAdapter {
    Logger mLogger = LoggerFactory.getLogger("WeatherAdapter");
    Map<String, SsBaseWeatherHolder> mHolderMap = new HashMap<>();
    Fragment fragment;
    /**
     * Prebuilt holders keyed by view type, null until initAdCache runs; the keys are small boxed
     * Integers held by Integer's value cache, so these entries are not dropped while the adapter
     * lives.
     */
    WeakHashMap<Integer, SsBaseWeatherHolder> adCache;
    private SelectedCityEntity cityEntity;

    public SsWeatherAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void initAdCache(ViewGroup parent) {
        if (adCache == null) {
            adCache = new WeakHashMap<>();
        }
        // Each type is built only when missing, so repeated calls keep the first holder made for
        // it.
        if (adCache.get(2) == null) {
            SsBaseWeatherHolder adHolder = SsBaseWeatherHolder.createHolder(parent, 2, fragment);
            adCache.put(2, adHolder);
        }
        if (adCache.get(6) == null) {
            SsBaseWeatherHolder adHolder = SsBaseWeatherHolder.createHolder(parent, 6, fragment);
            adCache.put(6, adHolder);
        }
        if (adCache.get(10) == null) {
            SsBaseWeatherHolder adHolder = SsBaseWeatherHolder.createHolder(parent, 10, fragment);
            adCache.put(10, adHolder);
        }
    }

    @NonNull
    @Override
    public SsBaseWeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A cached type always gets the same holder instance back rather than a new one per
        // request.
        if (adCache != null && adCache.get(viewType) != null) {
            return adCache.get(viewType);
        } else {
            return SsBaseWeatherHolder.createHolder(parent, viewType, fragment);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SsBaseWeatherHolder holder, int position) {
    }

    private int getMainCount() {
        return 1;
    }

    private int getHoursCount() {
        return 1;
    }

    private int getVideoCount() {
        return 1;
    }

    private int getLifeIndexCount() {
        return 1;
    }

    private int getAqiCount() {
        return 1;
    }

    // 按位置返回固定的条目类型
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        if (position == 2) {
            return 2;
        }
        if (position == 3) {
            // Position 3 depends on the saved QU_SHI_SWITCH flag, which counts as true when unset;
            // HorDaysHolder's list button writes false, after which this row becomes type 4.
            return SaveData.getBoolean("QU_SHI_SWITCH", true) ? 3 : 4;
        }
        if (position == 4) {
            return 5;
        }
        if (position == 5) {
            return 6;
        }
        if (position == 6) {
            return 7;
        }
        if (position == 7) {
            return 8;
        }
        // Positions 8 and 9 take types 10 and 9, so the types here do not follow numeric order.
        if (position == 8) {
            return 10;
        }
        if (position == 9) {
            return 9;
        }
        if (position == 10) {
            return 11;
        }
        /***********以上pos都是固定位置，以下pos，是可变位置*********/
        return 12;

    }

    @Override
    public int getItemCount() {
        // The four counters each give 1, and six more rows make 10 without the ad, covering
        // positions 0 to 9; with the ad the last term is 2, giving 11 rows so that position 10
        // (type 11) is also shown.
        if (!AppHelper.isShowBaiduAd()) {
            return getMainCount() + getHoursCount() + getLifeIndexCount() + getAqiCount() + 1 + 1 + 1 + 1 + 1 + 1
                    ;
        }
        return getMainCount() + getHoursCount() + getLifeIndexCount() + getAqiCount() + 1 + 1 + 1 + 1 + 1 + 2
               ;
    }

    @Override
    public ChildRecyclerView getCurrentChildRecyclerView() {
        View childAt = null;
        mLogger.info("getChildView :{}", childAt);
        return null;
    }
}
