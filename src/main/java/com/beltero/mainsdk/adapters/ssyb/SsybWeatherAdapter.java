/*
 * Drives the home weather list as a fixed sequence of rows. getItemViewType maps positions to view
 * types, and getItemCount returns 10 rows, or 11 when AppHelper.isShowBaiduAd is true.
 * onCreateViewHolder builds holders through SsybBaseWeatherHolder.createHolder. initAdCache
 * prebuilds the holders for types 2, 6 and 10, starts their ads and marks them non-recyclable, and
 * onCreateViewHolder hands those same instances back whenever the list asks for those types.
 * Binding only logs, so no data reaches holders through this adapter.
 */
package com.beltero.mainsdk.adapters.ssyb;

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
import com.beltero.mainsdk.adapters.weatherholder.ssyb.SsybBaseWeatherHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 首页天气适配器
 */
public class SsybWeatherAdapter extends RecyclerView.Adapter<SsybBaseWeatherHolder> implements MultiTypeAdapter{
    Logger mLogger = LoggerFactory.getLogger("WeatherAdapter");
    Map<String, SsybBaseWeatherHolder> mHolderMap = new HashMap<>();
    Fragment fragment;
    /**
     * Prebuilt ad holders keyed by view type, null until initAdCache runs; the small boxed Integer
     * keys stay reachable through Integer's value cache, so the entries persist.
     */
    WeakHashMap<Integer, SsybBaseWeatherHolder> adCache;
    private SelectedCityEntity cityEntity;

    public SsybWeatherAdapter(Fragment fragment){
        this.fragment = fragment;
    }

    public void initAdCache(ViewGroup parent){
        if(adCache == null)
            adCache = new WeakHashMap<>();
        // A missing type is created, told to start loading its ad via setAd, and marked
        // non-recyclable so RecyclerView does not hand it to another position from its recycle
        // pool; types already present are left untouched.
        if(adCache.get(2) == null){
            mLogger.info("初始化AdHolder-1");
            SsybBaseWeatherHolder adHolder = SsybBaseWeatherHolder.createHolder(parent, 2,fragment);
            adHolder.setAd();
            adHolder.setIsRecyclable(false);
            adCache.put(2,adHolder);
        }
        if(adCache.get(6) == null){
            mLogger.info("初始化AdHolder-2");
            SsybBaseWeatherHolder adHolder = SsybBaseWeatherHolder.createHolder(parent, 6,fragment);
            adHolder.setAd();
            adHolder.setIsRecyclable(false);
            adCache.put(6,adHolder);
        }
        if(adCache.get(10) == null){
            mLogger.info("初始化AdHolder-3");
            SsybBaseWeatherHolder adHolder = SsybBaseWeatherHolder.createHolder(parent, 10,fragment);
            adHolder.setAd();
            adHolder.setIsRecyclable(false);
            adCache.put(10,adHolder);
        }
    }

    @NonNull
    @Override
    public SsybBaseWeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For a cached type the same holder is returned on every request instead of inflating a
        // new one.
        if(adCache!=null && adCache.get(viewType)!=null){
            return adCache.get(viewType);
        }else{
            return SsybBaseWeatherHolder.createHolder(parent,viewType,fragment);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SsybBaseWeatherHolder holder, int position) {
        // Only logs the position; nothing is bound, so whatever a holder shows is set outside this
        // method.
        mLogger.debug("onBindViewHolder:{}", position);
    }

    // 按位置返回固定的条目类型
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position==1){
            return 1;
        }
        if (position == 2) {
            return 2;
        }
        if (position == 3) {
            // Position 3 reads the saved QU_SHI_SWITCH flag, true when unset; once HorDaysHolder's
            // list button writes false, this row switches from type 3 to type 4.
            return SaveData.getBoolean("QU_SHI_SWITCH", true)?3:4;
        }
        if (position==4){
                return 5;
        }
        if (position==5){
            return 6;
        }
        if (position==6){
            return 7;
        }
        if (position==7){
                return 8;
        }
        // Positions 8 and 9 map to types 10 and 9, out of numeric order.
        if(position==8){
            return 10;
        }
        if(position==9){
            return 9;
        }
        if (position==10){
            return 11;
        }
        /***********以上pos都是固定位置，以下pos，是可变位置*********/
        return 12;

    }

    @Override
    public int getItemCount() {
        // Four counters of 1 plus six single rows give 10 without the ad, covering positions 0 to
        // 9; with the ad the last term is 2, making 11 rows so position 10 (type 11) appears.
        if (!AppHelper.isShowBaiduAd()) {
            return getMainCount() + getHoursCount() + getLifeIndexCount() + getAqiCount() + 1 +1+1+1+1+1
                    ;
        }
        return getMainCount() + getHoursCount() + getLifeIndexCount() + getAqiCount() + 1 +1+1+1+1+2
                ;
    }

    private int getMainCount() {
        return 1;
    }

    private int getHoursCount() {
        return 1;
    }

    private int getLifeIndexCount() {
        return 1;
    }

    private int getAqiCount() {
        return 1;
    }

    @Override
    public ChildRecyclerView getCurrentChildRecyclerView() {
        View childAt = null;
        mLogger.info("getChildView :{}", childAt);
        return null;
    }
}
