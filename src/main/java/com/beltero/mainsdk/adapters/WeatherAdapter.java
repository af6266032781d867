/*
 * Supplies the fixed 11 rows of a weather page, mapping each position to a view type and creating
 * holders through BaseWeatherHolder.createHolder. If initAdCache is called before the rows are
 * created, it pre-builds holders for types 4, 6 and 10 with setAd applied, and onCreateViewHolder
 * hands those back instead of building new ones.
 */
package com.beltero.mainsdk.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.SaveData;
import com.elvedex.common.nestedrecyclerview.adapter.MultiTypeAdapter;
import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;
import com.beltero.mainsdk.adapters.weatherholder.BaseWeatherHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherAdapter extends RecyclerView.Adapter<BaseWeatherHolder> implements MultiTypeAdapter {

    Logger mLogger = LoggerFactory.getLogger("WeatherAdapter");
    private SelectedCityEntity cityEntity;

    Map<String, BaseWeatherHolder> mHolderMap = new HashMap<>();

    public WeatherAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    Fragment fragment;
    /**
     * Keys are small autoboxed Integers, which Integer.valueOf caches, so entries are not dropped
     * through their keys being collected.
     */
    WeakHashMap<Integer, BaseWeatherHolder> adCache;

    public void initAdCache(ViewGroup parent){
        // Safe to call repeatedly: only types that have no cached holder are built.
        if(adCache==null)adCache = new WeakHashMap<>();
        if(adCache.get(4)==null)
        {
            BaseWeatherHolder holder  = BaseWeatherHolder.createHolder(parent,4,fragment);
            holder.setAd();
            adCache.put(4,holder);
        }
        if(adCache.get(6)==null)
        {
            BaseWeatherHolder holder  = BaseWeatherHolder.createHolder(parent,6,fragment);
            holder.setAd();
            adCache.put(6,holder);
        }

        if(adCache.get(10)==null)
        {
            BaseWeatherHolder holder  = BaseWeatherHolder.createHolder(parent,10,fragment);
            holder.setAd();
            adCache.put(10,holder);
        }
    }

    @NonNull
    @Override
    public BaseWeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A cached holder is returned for its type; other types are built fresh.
        if(adCache!=null && adCache.get(viewType)!=null){
            return  adCache.get(viewType);
        }
        return BaseWeatherHolder.createHolder(parent, viewType,fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseWeatherHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is type 1, or type 2 when the QU_SHI_SWITCH setting is off; positions 2, 5
        // and 8 give the cached types 4, 6 and 10, and position 10 gives 11.
        if (position == 0)
            return 0;
        else if (position == 1) {
            if (SaveData.getBoolean("QU_SHI_SWITCH", true))
                return 1;
            else
                return 2;
        } else if (position == 2)
            return 4;
        else if (position == 3)
            return 3;
        else if (position == 4)
            return 5;
        else if (position == 5)
            return 6;
        else if (position == 6)
            return 7;
        else if (position == 7)
            return 8;
        else if (position == 8)
            return 10;

        else if(position==9)
            return 9;
        else if(position==10)
            return  11;
        else return  12;
    }


    /**
     * Reports no child list to the nested scrolling code and logs each call.
     */
    @Override
    public ChildRecyclerView getCurrentChildRecyclerView() {
        mLogger.info("getChildView :{}", (Object) null);
        return null;
    }

    @Override
    public int getItemCount() {
        return 11;
    }
}
