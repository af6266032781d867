/*
 * Drives one step of a province, then city, then district picker, and the mode stored in the
 * fragment arguments chooses the step. onCreateView reads the mode and builds the views, then
 * onViewCreated calls initData. initData fills FlowCityAdapter from CityManager, using the
 * province and city kept on the host AddCityActivity, and it switches between the hot-city rows
 * and the single first-entry row. Taps on list items, hot cities or the first entry are passed
 * back to the activity, which has to be an AddCityActivity because every call casts getActivity().
 * Showing the fragment again reloads the data, and hiding it clears the list.
 */
package com.beltero.mainsdk.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.CityEntity;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.utils.AppHelper;
import com.beltero.mainsdk.activitys.AddCityActivity;
import com.beltero.mainsdk.adapters.FlowCityAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddCityFragment extends BaseFragment {

    /**
     * These three values are the only ones that the switches in initData and selectValue act on.
     */
    public static final String MODE_PROVINCE = "province";
    public static final String MODE_CITY = "city";
    public static final String MODE_DISTRICT = "district";
    private static final String MODE = "MODE";
    /**
     * Eight labels, split into two rows of four by initView; the first entry, 定位, is drawn
     * differently and shows the location icon.
     */
    private static final List<String> HOT_CITY = Arrays.asList(
            "定位", "北京", "上海", "杭州", "南京", "深圳", "武汉", "广州");
    private TextView tvHotCity;
    private ListView mListView;
    private FlowCityAdapter mAdapter;
    private TextView mTvTitle;
    private String mMode;
    private LinearLayout firstCity;
    private LinearLayout hotCity1, hotCity2;//城市热点所在的两行页面
    private TextView mFirstCityText;//第一排城市

    /**
     * The mode travels in the arguments Bundle, so onCreateView and onHiddenChanged read it from
     * there, not from a field set by the caller.
     */
    public static Fragment newFragment(String mode) {
        Fragment fragment = new AddCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MODE, mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initIntent(Bundle extras) {
        // extras must be non-null, so the fragment is meant to be created through newFragment; a
        // null mode would also make the switch statements throw NullPointerException.
        this.mMode = extras.getString(MODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is read before any view work, so initData, which onViewCreated calls later,
        // sees the current step.
        initIntent(getArguments());
        View view = inflater.inflate(R.layout.addcity_fragment, null);
        initView(view);
        initModel();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // The mode is read again and the data reloaded, so the list reflects the province and
            // city now held on the activity.
            initIntent(getArguments());

            initData();
        } else {
            // The cast picks which setData overload receives null; the list is emptied while the
            // fragment is hidden.
            mAdapter.setData((List<String>) null);
        }
    }

    /**
     * 1.弹出等待框
     * 2.依据模式更改热门城市栏和标题的文字
     */
    private void initData() {
        ((AddCityActivity) getActivity()).showLoadingDialog();
        // Both titles stay empty if the mode matches no case, and the text views are then blanked.
        String title_city = "";
        String title_district = "";
        // If create() returns null, the adapter keeps its previous data, but the panels and titles
        // still switch.
        CityManager manager = CityManager.create();
        switch (mMode) {
            case MODE_PROVINCE:
                if (manager != null) mAdapter.setData(manager.getAppProvinceMap());
                showHotCity();
                title_city = "热门城市";
                title_district = "选择省份/直辖市/特区";
                break;
            case MODE_CITY:
                // The province is read from the host activity, so it has to be set there before
                // this mode is shown.
                String province = ((AddCityActivity) getActivity()).mProvince;
                if (manager != null) {
                    mAdapter.setData(manager.getCityInProvince(province));
                    // This text is what addFirstCity sends when the first-entry row is tapped.
                    mFirstCityText.setText(manager.getFirstCityInProvince(province));
                }
                showFirstCity();
                title_city = "选择省会城市";
                title_district = "选择城市";
                break;
            case MODE_DISTRICT:
                province = ((AddCityActivity) getActivity()).mProvince;
                String city = ((AddCityActivity) getActivity()).mCity;
                if (manager != null) {
                    List<String> districts = new ArrayList<>();
                    // District names are added in the order the manager returns them, and repeats
                    // are kept.
                    for (CityEntity entity : manager.getCityEntityByProvinceAndCity(province, city)) {
                        districts.add(entity.getDistrict());
                    }
                    mAdapter.setData(districts);
                    mFirstCityText.setText(manager.getFirstDistrictInCity(province, city));
                }
                showFirstCity();
                title_city = "选择市区";
                title_district = "选择地区";
                break;
        }
        tvHotCity.setText(title_city);
        mTvTitle.setText(title_district);
        ((AddCityActivity) getActivity()).dismissLoading();
    }

    /**
     * 显示热门城市
     */
    private void showHotCity() {
        // Hot-city rows appear only in province mode; the other two modes use showFirstCity
        // instead.
        firstCity.setVisibility(View.GONE);
        hotCity1.setVisibility(View.VISIBLE);
        hotCity2.setVisibility(View.VISIBLE);
    }

    /**
     * 显示第一个城市
     */
    private void showFirstCity() {
        firstCity.setVisibility(View.VISIBLE);
        hotCity1.setVisibility(View.GONE);
        hotCity2.setVisibility(View.GONE);
    }

    private void initView(View view) {
        /*热门城市的框*/
        firstCity = (LinearLayout) view.findViewById(R.id.first_city);
        hotCity1 = (LinearLayout) view.findViewById(R.id.hot_city1);
        hotCity2 = (LinearLayout) view.findViewById(R.id.hot_city2);

        /**
         * 热门城市布局 添加View容器框，及内部对应的View，并监听对应事件*/
        for (int i = 0; i < HOT_CITY.size(); i++) {
            // Each hot city gets its own inflated item view.
            View itemHotCity = LayoutInflater.from(getActivity()).inflate(R.layout.hot_city_adapter, null);
            TextView tvCity = (TextView) itemHotCity.findViewById(R.id.tv_city_name);
            tvCity.setText(HOT_CITY.get(i));

            //定位标签特殊显示
            if ("定位".equals(HOT_CITY.get(i))) {
                // Only the 定位 entry gets black text and a different background.
                tvCity.setTextColor(getResources().getColor(R.color.black));
                itemHotCity.findViewById(R.id.group).setBackgroundResource(R.drawable.location_first);
            }

            /*设置定位图标*/
            itemHotCity
                    .findViewById(R.id.iv_location)
                    .setVisibility("定位".equals(HOT_CITY.get(i)) ? View.VISIBLE : View.GONE);
            // A final copy of i, so the click listener adds the label at this index.
            final int position = i;
            /*点击响应*/
            itemHotCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addHotCity(HOT_CITY.get(position));
                }
            });

            //数据框参数设定，由LinearLayout决定
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Width 0 with weight 1 gives each item an equal share of its row; with four items per
            // row, each takes a quarter.
            layoutParams.weight = 1;
            // HOT_CITY.size() / 2 is 4, so indices 0 to 3 go into the first row and 4 to 7 into
            // the second.
            if (i < HOT_CITY.size() / 2) {
                hotCity1.addView(itemHotCity, layoutParams);
            } else {
                hotCity2.addView(itemHotCity, layoutParams);
            }
        }

        /**
         * 第一个城市初始化（包括省份 区），布局初始化*/
        View firstCityView = LayoutInflater.from(getActivity()).inflate(R.layout.first_city_adapter, null);
        //点击添加第一个城市
        firstCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap reads whatever initData last wrote into mFirstCityText, so the city or
                // district sent changes with the current mode.
                addFirstCity(mFirstCityText.getText().toString());
            }
        });
        mFirstCityText = (TextView) firstCityView.findViewById(R.id.tv_city_name);
        //数据框参数设定，由LinearLayout决定
        LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first-entry row holds this single view, and showFirstCity and showHotCity toggle its
        // visibility.
        firstCity.addView(firstCityView, firstLayoutParams);

        /*城市列表页面初始化*/
        tvHotCity = (TextView) view.findViewById(R.id.tv_hot_city);
        mListView = (ListView) view.findViewById(R.id.lst_city);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        // Taps on list items go through selectValue, which checks the mode.
        mAdapter = new FlowCityAdapter(new FlowCityAdapter.OnClick() {
            @Override
            public void onClick(String value) {
                selectValue(value);
            }
        });
        mListView.setAdapter(mAdapter);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.add_city_footer, null);
        // The footer is added once, here, so reloads through setData leave it in place.
        mListView.addFooterView(footer);
    }

    /**
     * Returns without acting when AppHelper.checkBtnTime() is true; all three tap handlers use the
     * same guard.
     */
    private void addHotCity(String city) {
        if (AppHelper.checkBtnTime())
            return;
        ((AddCityActivity) getActivity()).addHotCity(city);
    }

    private void addFirstCity(String firstCity) {
        if (AppHelper.checkBtnTime())
            return;
        ((AddCityActivity) getActivity()).addFirstCity(firstCity);
    }

    private void selectValue(String value) {
        if (AppHelper.checkBtnTime())
            return;
        // Empty values are ignored, so no step is advanced with a blank name.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        AddCityActivity activity = (AddCityActivity) getActivity();
        // Each mode hands the value to the matching setter on the activity; an unmatched mode does
        // nothing.
        switch (mMode) {
            case MODE_PROVINCE:
                activity.setProvince(value);
                break;
            case MODE_CITY:
                activity.setCity(value);
                break;
            case MODE_DISTRICT:
                activity.setDistrict(value);
                break;
        }
    }

    private void initModel() {
    }

    @Override
    public String myTag() {
        // Fixed tag string that this class returns for BaseFragment's myTag.
        return "AddCityFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here rather than in onCreateView, after the views that it writes to
        // already exist.
        initData();
    }

}
