/*
 * Feeds a RecyclerView one row per entry in an in-memory list of air-quality records. Each row is
 * inflated from the weather_aqi_item layout and wrapped in an AqiQualityHolder. Binding copies an
 * entry's name, value and description into the holder's text views and its color into the holder's
 * rounded view.
 */
package com.beltero.mainsdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.beltero.mainsdk.adapters.aqiholder.AqiQualityHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AQI 页面各项指标adapter
 */
public class AqiAualityAdapter extends RecyclerView.Adapter<com.beltero.mainsdk.adapters.aqiholder.AqiQualityHolder> {

    /**
     * Plain record for one row; every field starts as null or 0 until set.
     */
    class WeatherAirQuality{
        String name=null;
        String value=null;
        String  desc=null;
        String  unit=null;
        int color=0;
    }

    @NonNull
    Logger mLogger = LoggerFactory.getLogger("AqiPageAdapter");


    /**
     * Backing list read by position when binding; getItemCount reports its size, or 0 when it is
     * null.
     */
    List<WeatherAirQuality> data =new ArrayList<>();
    @NonNull
    @Override
    public com.beltero.mainsdk.adapters.aqiholder.AqiQualityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mLogger.info("onCreateViewHolder,viewType:{}",viewType);
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_aqi_item, parent, false);
        return new com.beltero.mainsdk.adapters.aqiholder.AqiQualityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull com.beltero.mainsdk.adapters.aqiholder.AqiQualityHolder holder, int position) {
        // RecyclerView only passes positions from 0 to getItemCount()-1, so this lookup stays in
        // range while the list is unchanged.
        WeatherAirQuality aqi=data.get(position);
        holder.nameView.setText(aqi.name);
        holder.valueView.setText(aqi.value);
        holder.descView.setText(aqi.desc);
        holder.roundView.setRoundCornerColor(aqi.color);

    }

    @Override
    public int getItemCount() {
        if (data==null){
           return  0;
        }else{
            return  data.size();
        }
    }
}
