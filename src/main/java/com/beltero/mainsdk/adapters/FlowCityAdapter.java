/*
 * Shows cities grouped under index letters, one row per letter, with that letter's cities laid out
 * as tappable chips in a FlowLayout. setData either builds the letter map from a plain list
 * through AppHelper.getLatterMap or takes a ready-made map. In both cases the letters are kept
 * sorted in key, and row positions index that list. A shared isSingleClicked flag lets only the
 * first chip tap reach the OnClick callback until setData resets it.
 */
package com.beltero.mainsdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.utils.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按首字母分组展示城市的适配器
 */
public class FlowCityAdapter extends BaseAdapter {
    private FlowLayout mFlowlayout;
    /**
     * Holder of the row bound most recently; reassigned on each getView call.
     */
    ViewHolder mHolder;
    private TextView mTvPinying;
    Logger mLogger = LoggerFactory.getLogger("FlowCityAdapter");
    /**
     * Maps an index letter to its city list; key holds the same letters in sorted order.
     */
    Map<String, List<String>> data = new HashMap<>();
    List<String> key = new ArrayList<>();
    /**
     * Set by the first chip tap, and blocks every later tap.
     */
    boolean isSingleClicked = false;
    OnClick mOnClick;

    public FlowCityAdapter(OnClick onClick) {
        mOnClick = onClick;
    }

    /**
     * Clears and then rebuilds the data. isSingleClicked is reset only when the list is non-empty,
     * so an empty list leaves an earlier tap still blocking.
     */
    public void setData(List<String> o) {
        data.clear();
        key.clear();
        if (AppHelper.checkCollection(o)) {
            data.putAll(AppHelper.getLatterMap(o));
            key.addAll(data.keySet());
            Collections.sort(key);
            isSingleClicked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the list overload, this resets isSingleClicked even for a null or empty map.
     */
    public void setData(Map<String, List<String>> o) {
        data.clear();
        key.clear();
        if (o != null && o.size() > 0) {
            data.putAll(o);
            key.addAll(data.keySet());
            Collections.sort(key);
        }
        isSingleClicked = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (key == null) {
            return 0;
        } else {
            return key.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole city list for the letter at position, not a single city.
        return data.get(key.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A recycled view reuses the holder stored in its tag, so only new rows inflate and look
        // up their views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_city_adapter, null);
            mHolder = new ViewHolder();
            mHolder.initHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.setData(position, inflater);
        return convertView;
    }

    public interface OnClick {
        void onClick(String city);
    }

    class ViewHolder {
        TextView mTvPinying;
        FlowLayout mFlowlayout;

        private void initHolder(View view) {
            mTvPinying = view.findViewById(R.id.tv_pinying);
            mFlowlayout = view.findViewById(R.id.flowlayout);
        }

        public void setData(int position, LayoutInflater inflater) {

            String key1 = key.get(position);
            List<String> keyData = data.get(key1);
            mTvPinying.setText(key1);
            // Removes chips from an earlier letter, because a recycled row keeps its child views.
            mFlowlayout.removeAllViews();
            mLogger.info("===={}:", key1);
            if (AppHelper.checkCollection(keyData)) {
                for (final String city : keyData) {
                    TextView mTvCity = (TextView) inflater.inflate(R.layout.flow_item, null);
                    mTvCity.setText(city);
                    mFlowlayout.addView(mTvCity);
                    mLogger.info("   {}:", city);
                    mTvCity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One flag is shared by every chip in every row, so a single tap locks
                            // the whole list.
                            if (isSingleClicked) {
                                return;
                            }
                            isSingleClicked = true;
                            if (mOnClick != null) {
                                mOnClick.onClick(city);
                            }
                        }
                    });
                }
            }
        }
    }
}
