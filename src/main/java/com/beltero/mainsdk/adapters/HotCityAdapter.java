/*
 * Lists hot city names for an AdapterView, one text row per entry, and recycles rows through a
 * holder kept in each view's tag. setData copies the given entries into the adapter's own list.
 * The entry equal to the literal checked in getView shows its location icon; every other entry
 * hides it.
 */
package com.beltero.mainsdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市适配器
 */
public class HotCityAdapter extends BaseAdapter {

    List<String> citys = new ArrayList<>();

    /**
     * Clears first, so a null or empty list leaves the adapter empty.
     */
    public void setData(List<String> list) {
        citys.clear();
        if (AppHelper.checkCollection(list)) {
            citys.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (AppHelper.checkCollection(citys)) {
            return citys.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_city_adapter, null);
            TextView mTvCity = convertView.findViewById(R.id.tv_city_name);
            ImageView loaction = convertView.findViewById(R.id.iv_location);
            mHolder = new CityViewHolder();
            mHolder.textView = mTvCity;
            mHolder.imageView = loaction;
            convertView.setTag(mHolder);

        } else {
            mHolder = (CityViewHolder) convertView.getTag();
        }
        mHolder.textView.setText(citys.get(position));
        // Visibility is set both ways because a recycled row may still show the icon from an
        // earlier entry.
        if (citys.get(position).equals("定位")) {
            mHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            mHolder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's two views so recycled rows skip findViewById.
     */
    class CityViewHolder {
        protected TextView textView;
        protected ImageView imageView;
    }
}
