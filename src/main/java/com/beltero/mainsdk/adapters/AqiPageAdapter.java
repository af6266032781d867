/*
 * Chooses each AQI page row's type from its position alone and passes that type to
 * BaseAqiHolder.createHolder to build the holder. The row count is three fixed leading rows, a run
 * of per-day rows and one trailing row.
 */
package com.beltero.mainsdk.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.city.SelectedCityEntity;
import com.beltero.mainsdk.adapters.aqiholder.BaseAqiHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  AQI 页面adapter
 */
public class AqiPageAdapter extends RecyclerView.Adapter<BaseAqiHolder> {

    private SelectedCityEntity cityEntity;
    @NonNull
    Logger mLogger = LoggerFactory.getLogger("AqiPageAdapter");


    @NonNull
    @Override
    public BaseAqiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mLogger.info("onCreateViewHolder,viewType:{}",viewType);
        return BaseAqiHolder.createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAqiHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // 前三项固定类型，最后一项为类型5，其余为按天的类型3
        int type;
        if (position==0){
            type=0;
        }else  if (position==1){
            type=1;
        }else  if (position==2){
            type=2;
        }else if(position==getItemCount()-1){
            // The last-position check runs only after the first three. With a count of 4,
            // positions 0 to 2 get types 0 to 2 and position 3 gets 5, so type 3 appears only when
            // the day count is above 0.
            type=5;
        }else{
            type=3;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Three leading rows, the day count and one trailing row; with getDaysCount giving 0 this
        // is 4.
        return 3+getDaysCount()+1;
    }

    private int getDaysCount(){
        return 0;
    }
}
