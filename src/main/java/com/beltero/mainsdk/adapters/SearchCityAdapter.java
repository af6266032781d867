/*
 * Shows city search results in a ListView, each row as district, city and province text. The first
 * match of the search keyword is wrapped in a font tag, and the row text is rendered by
 * Html.fromHtml. setData replaces both the results and the keyword, then refreshes the list.
 */
package com.beltero.mainsdk.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.CityEntity;
import com.elvedex.common.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCityAdapter extends BaseAdapter {
    List<CityEntity> mData = new ArrayList<>(); // 数据源
    String mKeyWords = "";

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only their text is reset for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_city_result_adapter, null);
        }
        String cityStr = getHtmlStr(position);
        TextView tvName = convertView.findViewById(R.id.tv_city_name);
        tvName.setText(Html.fromHtml(cityStr));


        return convertView;
    }

    private String getHtmlStr(int position) {
        CityEntity cityEntity = mData.get(position);
        String province = cityEntity.getProvince();
        String city = cityEntity.getCity();
        String district = cityEntity.getDistrict();
        String cityStr;
        // When the district name already contains the city name, the city is dropped and a
        // full-width comma is used: district "Xa" with city "X" gives "Xa，P". Otherwise all three
        // are joined with plain commas.
        if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(city) && district.contains(city)) {
            cityStr = district + "，" + province;
        } else {
            cityStr = district + "," + city + "," + province;
        }
        // Only the first occurrence is highlighted; with an empty keyword, an empty font tag is
        // put at the start and nothing shows as highlighted.
        if (cityStr.contains(mKeyWords)) {
            String str = "<font color='#333333'>" + mKeyWords + "</font>";
            // Quoting makes the keyword match and insert literally, so dots or dollar signs in it
            // are not read as regex syntax.
            cityStr = cityStr.replaceFirst(Pattern.quote(mKeyWords), Matcher.quoteReplacement(str));
        }

        return cityStr;
    }

    public void setData(List<CityEntity> list, String keyWords) {
        mKeyWords = keyWords;
        mData.clear();
        if (AppHelper.checkCollection(list)) mData.addAll(list);
        notifyDataSetChanged();
    }

}
