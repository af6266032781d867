/*
 * Fragment for the air quality screen of the city currently selected in the hosting HomeActivity.
 * onCreateView binds the views, sets up a two-column grid adapter, the pull-to-refresh listener,
 * the back button and the status bar padding, in that order. onViewCreated then registers with the
 * default EventBus and requests the two ad slots. onResume and onHiddenChanged(false) read the
 * current city into the title and mCityEntity, which loadWeatherData needs before it does
 * anything. The lazily inflated NetView replaces the refresh layout with a loading or
 * network-error state, and tapping it calls loadWeatherData with the loading state shown.
 */
package com.beltero.mainsdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.GridItemDecoration;
import com.elvedex.common.HyStatusBarUtil;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.views.ADGroup;
import com.elvedex.views.AirQualityTrendView;
import com.elvedex.views.AqiDashboardView;
import com.elvedex.views.LoadingImageView;
import com.elvedex.views.TitleView;
import com.beltero.mainsdk.activitys.HomeActivity;
import com.beltero.mainsdk.adapters.AqiAualityAdapter;
import com.beltero.mainsdk.events.CityChangedEvent;
import com.beltero.mainsdk.views.NetView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AqiAqalityFragment extends BaseFragment {

    static Logger mLogger = LoggerFactory.getLogger("AqiAqalityFragment");
    private AqiAualityAdapter mWeatherAqiAdapter = null;
    SelectedCityEntity mCityEntity;
    public static final String TAG = "AqiAqalityFragment";
    public static final String DAYS = "days";
    static final int AD_DELAY = 10000;
    TitleView title_view;
    NestedScrollView mScrollView;
    private SmartRefreshLayout mSmartRefresh;
    ADGroup mTopAdInContainer;
    ADGroup mBottomAdInContainer;
    ViewStub mViewStub;
    private View mContentView;

    private LinearLayout mAirQualityLoadingLayout;
    private LoadingImageView mAirQualityProgressView;
    private AqiDashboardView mAirQualityCircleView;
    private LinearLayout mAirQualityMainPollutantLayout;
    private RecyclerView mAirQualityRecyclerView;
    private AirQualityTrendView mAirQualityHourlyTrendView;
    private AirQualityTrendView mAirQualityDailyTrendView;
    /**
     * 错误显示控件
     */
    NetView mNetErrorView;

    public static BaseFragment newInstance() {
        AqiAqalityFragment fragment = new AqiAqalityFragment();
        return fragment;
    }


    @Override
    public String myTag() {
        return TAG;
    }


    @Override
    public void onResume() {
        super.onResume();
        mLogger.info("fragment onResume");
        // Runs on each resume, so a city changed elsewhere shows in the title when the user comes
        // back.
        changeCity(true);
    }



    private void loadWeatherData(boolean showLoading) {

        // Until changeCity has stored a city this returns before touching any view, including the
        // refresh layout.
        if (mCityEntity == null){
            return;
        }

        // True comes from taps on the error view, which swap the whole refresh layout for the
        // loading state; false comes from pull-to-refresh, where the refresh header already shows
        // progress and the content stays visible.
        if (showLoading) {
            if (mNetErrorView == null) {
                mNetErrorView = (NetView) mViewStub.inflate();
                mNetErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLogger.info("net error click");
                        loadWeatherData(true);
                    }
                });
            }
            mNetErrorView.showLoading();
            mNetErrorView.setVisibility(View.VISIBLE);
            mSmartRefresh.setVisibility(View.GONE);
        }
        mLogger.info("loadData");
        // No weather source: the refresh ends at once.
        mSmartRefresh.finishRefresh();
    }


    private void changeCity(boolean isShow){
        // The cast requires the fragment to be hosted in HomeActivity. A null city keeps the
        // previous mCityEntity and title unchanged.
        SelectedCityEntity cityEntity = ((HomeActivity) getActivity()).getCurrentCity();
        if (cityEntity == null){
            return;
        }
        title_view.setTitle(cityEntity.getShowAddress());
        mCityEntity = cityEntity;
    }


    private void noNet(){
        if (mNetErrorView == null){
            mNetErrorView = (NetView) mViewStub.inflate();
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogger.info("net error click");
                    loadWeatherData(true);
                }
            });
        }
        // Same lazy inflation as in loadWeatherData, but shows the error state, and the click
        // handler retries with the loading state.
        mNetErrorView.showNetError();
        mNetErrorView.setVisibility(View.VISIBLE);
        mSmartRefresh.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mLogger.info("onHiddenCHanged:" + hidden);
        // A fragment switched with show/hide gets no onResume, so the city is re-read here and the
        // scroll position reset each time it becomes visible again.
        if (!hidden) {
            changeCity(true);
            mScrollView.scrollTo(0, 0);
            mLogger.info("scrollto top");
        }

    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check matters because onViewCreated can run again for the same instance
        // when its view is recreated, and EventBus throws on a second registration; onDestroy
        // unregisters.
        registerEventBus();
        initModel();
        // Each ADGroup is given its own slot id, one for the top container and one for the bottom.
        mTopAdInContainer.loadAd("ad_info_lr_air_1");
        mBottomAdInContainer.loadAd("ad_info_big_air_2");
    }

    private void initModel() {
        mLogger.info("mViewModel.weatherData.observer is called");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.aiq_fragment, null);
        initView(root);
        // initView must run first: initListener and initTitle use title_view and mContentView,
        // which are still null before it.
        initListener();
        initTitle();
        return root;
    }

    private void initListener() {
        title_view.setLeftMenu(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

    }

    private void initView(View root) {
        mSmartRefresh = (SmartRefreshLayout) root.findViewById(R.id.smart_refresh);
        // Blocks touches on the content while a refresh or load is in progress.
        mSmartRefresh.setDisableContentWhenLoading(true);
        mSmartRefresh.setDisableContentWhenRefresh(true);
        mViewStub = (ViewStub) root.findViewById(R.id.net_error);
        mTopAdInContainer = (ADGroup) root.findViewById(R.id.ad_top_in_container);
        mBottomAdInContainer = (ADGroup) root.findViewById(R.id.ad_bottom_in_container);
        mScrollView = (NestedScrollView) root.findViewById(R.id.scroll_view);
        mContentView = root.findViewById(R.id.content_view);
        title_view = (TitleView) root.findViewById(R.id.title_view);
        mAirQualityLoadingLayout = (LinearLayout) root.findViewById(R.id.air_quality_loading_layout);
        mAirQualityProgressView = (LoadingImageView) root.findViewById(R.id.air_quality_progress_view);
        mAirQualityCircleView = (AqiDashboardView) root.findViewById(R.id.air_quality_circle_view);
        mAirQualityMainPollutantLayout = (LinearLayout) root.findViewById(R.id.air_quality_main_pollutant_layout);
        mAirQualityRecyclerView = (RecyclerView) root.findViewById(R.id.air_quality_recycler_view);
        mAirQualityHourlyTrendView = (AirQualityTrendView) root.findViewById(R.id.air_quality_hourly_trend_view);
        mAirQualityDailyTrendView = (AirQualityTrendView) root.findViewById(R.id.air_quality_daily_trend_view);
        mWeatherAqiAdapter = new AqiAualityAdapter();
        // Two columns, vertical scrolling, not reversed, so adapter items fill left to right, then
        // row by row.
        mAirQualityRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mAirQualityRecyclerView.addItemDecoration(new GridItemDecoration());
        mAirQualityRecyclerView.setAdapter(mWeatherAqiAdapter);
        setListener();
    }

    private void initTitle() {
        int statusBarHeight = HyStatusBarUtil.getStatusBarHeight(getActivity());
        HyStatusBarUtil.getNavigationBarHeight(getActivity());
        // Top padding equal to the status bar height keeps the content, title included, from
        // starting under the status bar.
        mContentView.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 监听事件
     */
    private void setListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing false keeps the content in place while the refresh header runs.
                loadWeatherData(false);
            }
        });

    }





    private void resetView(){

    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that a fragment destroyed before onViewCreated ever registered it does not
        // try to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStatus(CityChangedEvent event) {

    }
}
