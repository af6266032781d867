/*
 * RecyclerView adapter for one city's weather page: a fixed list of eight rows, each given a
 * holder type by its position, all bound to the same SelectedCityEntity. Holders for types 2, 6
 * and 10 can be pre-built by initAdCache and marked with setAd, and onCreateViewHolder then
 * returns those cached instances instead of creating new ones. Call setCity before binding,
 * because onBindViewHolder passes whatever city is stored, which is null if setCity was never
 * called.
 */
package com.beltero.mainsdk.adapters.hy;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.SaveData;
import com.elvedex.common.nestedrecyclerview.adapter.MultiTypeAdapter;
import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;
import com.beltero.mainsdk.adapters.weatherholder.hy.HyBaseWeatherHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NorbeLixAdapter extends RecyclerView.Adapter<HyBaseWeatherHolder> implements MultiTypeAdapter {
    Logger mLogger = LoggerFactory.getLogger("WeatherAdapter");
    Map<String, HyBaseWeatherHolder> mHolderMap = new HashMap<>();
    private SelectedCityEntity cityEntity;


    Fragment fragment;

    public NorbeLixAdapter(Fragment fragment) {
        super();
        this.fragment = fragment;
    }


    /**
     * Keyed by view type and null until initAdCache runs. The keys 2, 6 and 10 are boxed through
     * Integer's small-value cache, which keeps them reachable, so the weak keys do not drop the
     * entries.
     */
    WeakHashMap<Integer, HyBaseWeatherHolder> adCache;


    /**
     * Creates the map on the first call and builds each cached holder only when it is absent, so
     * later calls reuse the existing holders. Pass the RecyclerView as the parent before its first
     * layout, or onCreateViewHolder will already have created fresh holders for those types.
     */
    public void initAdCache(ViewGroup parent) {

        if (adCache == null) {
            adCache = new WeakHashMap<>();
        }
        if (adCache.get(2) == null) {
            HyBaseWeatherHolder hyBaseWeatherHolder = HyBaseWeatherHolder.createHolder(parent, 2, fragment);
            hyBaseWeatherHolder.setAd();
            adCache.put(2, hyBaseWeatherHolder);
        }
        if (adCache.get(6) == null) {
            HyBaseWeatherHolder hyBaseWeatherHolder = HyBaseWeatherHolder.createHolder(parent, 6, fragment);
            hyBaseWeatherHolder.setAd();
            adCache.put(6, hyBaseWeatherHolder);
        }

        if (adCache.get(10) == null) {
            HyBaseWeatherHolder hyBaseWeatherHolder = HyBaseWeatherHolder.createHolder(parent, 10, fragment);
            hyBaseWeatherHolder.setAd();
            adCache.put(10, hyBaseWeatherHolder);
        }
    }

    @NonNull
    @Override
    public HyBaseWeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HyBaseWeatherHolder holder = null;
        // Without initAdCache the cache is null and every type is created fresh. A cached holder
        // is returned as is. For example, position 6 maps to type 10 and gets the single pre-built
        // holder.
        if (adCache != null) {
            if (adCache.get(viewType) != null) {
                return adCache.get(viewType);
            }
        }
        holder = HyBaseWeatherHolder.createHolder(parent, viewType, fragment);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull HyBaseWeatherHolder holder, int position) {
        // Every row receives the same city object; this adapter reads no per-position data.
        holder.setCity(cityEntity);
    }

    public void setCity(SelectedCityEntity city) {
        this.cityEntity = city;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 keep their index as the type. Position 3 depends on the QU_SHI_SWITCH
        // setting. After that, 4 gives 5, 5 gives 7, 6 gives 10 and 7 gives 9. The default of 12
        // is reached only for positions past 7.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                // The setting is read on each call, with true as the default: true gives type 3
                // and false gives type 4. A toggle therefore takes effect on the next layout pass.
                return SaveData.getBoolean("QU_SHI_SWITCH", true) ?
                        3 :
                        4;
            case 4:
                return 5;
            case 5:
                return 7;
            case 6:
                return 10;
            case 7:
                return 9;
            default:
                return 12;
        }
    }


    @Override
    public int getItemCount() {
        // Fixed at eight rows whatever the city is, matching positions 0 to 7 in getItemViewType.
        return 8;
    }

    @Override
    public ChildRecyclerView getCurrentChildRecyclerView() {
        mLogger.info("getChildView :{}", (Object) null);
        return null;
    }

    private int getMainCount() {
        return 1;
    }

    private int getHoursCount() {
        return 1;
    }

    private int getDaysCount() {
        return 0;
    }

    private int getLifeIndexCount() {
        return 1;
    }

    private int getAqiCount() {
        return 1;
    }

    private int getVideoCount() {
        return 1;
    }


}
