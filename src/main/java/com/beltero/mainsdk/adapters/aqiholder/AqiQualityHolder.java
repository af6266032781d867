/*
 * Holds one air quality index item: its name, value, description and rounded-corner views, found
 * once in the item layout and left public for an adapter to set. It extends
 * RecyclerView.ViewHolder directly, so BaseAqiHolder.createHolder never builds it.
 */
package com.beltero.mainsdk.adapters.aqiholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.qtview.RoundCornerView;

//Air quality index item
public class AqiQualityHolder extends RecyclerView.ViewHolder {
    public TextView nameView, valueView;
    public TextView descView;
    public RoundCornerView roundView;

    public AqiQualityHolder(View itemView) {
        super(itemView);
        nameView =  itemView.findViewById(R.id.aqi_item_name);
        valueView =  itemView.findViewById(R.id.aqi_item_value);
        descView =  itemView.findViewById(R.id.aqi_item_desc);
        roundView =  itemView.findViewById(R.id.aqi_item_round_view);
    }
}
