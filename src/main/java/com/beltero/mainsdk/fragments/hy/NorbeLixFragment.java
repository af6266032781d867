/*
 * A weather page for one city: a pull-to-refresh layout wraps a nested RecyclerView, and its
 * adapter draws cards for the city passed in the fragment arguments. On creation the fragment
 * reads that city, inflates and wires the views, registers on the EventBus and observes the speech
 * player's live data. onViewCreated then adds the refresh and scroll listeners, and onDestroyView
 * unregisters from the bus and drops the view references. Scrolling becomes a header alpha value
 * and a last-item flag, both posted on the EventBus. A refresh either asks for a special location
 * fix first or redraws the cards at once.
 */
package com.beltero.mainsdk.fragments.hy;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.norbelix.module.tts.SpeacherInitSuccessEvent;
import cn.norbelix.module.tts.WeatherPlayer;
import cn.norbelix.ui.mainsdk.R;

import com.blankj.utilcode.util.PermissionUtils;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.nestedrecyclerview.adapter.MultiTypeAdapter;
import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;
import com.elvedex.common.view.NestRecyclerView;
import com.elvedex.location.HyLocationErrorSpecialEvent;
import com.elvedex.location.HyLocationService;
import com.elvedex.location.HyLocationSpecialTag;
import com.beltero.mainsdk.activitys.HomeActivity;
import com.beltero.mainsdk.adapters.hy.NorbeLixAdapter;
import com.beltero.mainsdk.events.AlphaEvent;
import com.beltero.mainsdk.events.BindChildRecyclerEvent;
import com.beltero.mainsdk.events.DaysTitleEvent;
import com.beltero.mainsdk.events.MainFragmentHiddenEvent;
import com.beltero.mainsdk.events.TitleShowEvent;
import com.beltero.mainsdk.fragments.BaseWeatherFragment;
import com.beltero.mainsdk.views.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Build instances with newInstance, because onCreateView reads the city from the CITY_ENTITY
 * argument before doing anything else.
 */
public class NorbeLixFragment extends BaseWeatherFragment {
    /**
     * Bundle key that newInstance writes the city under and initIntent reads it back from.
     */
    private static final String CITY_ENTITY = "CITY_ENTITY";
    Logger mLogger = LoggerFactory.getLogger("WeatherFragment");
    ViewStub mViewStub;
    View mNetErrorView;
    MySmartRefreshLayout mRefreshLayout;
    private NestRecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    View contentView;
    /**
     * The city this page shows. It is compared by reference (==) with the activity's current city
     * and with the city carried by events.
     */
    private SelectedCityEntity mCityEntity;

    /**
     * Created with the fragment rather than with its view, so it survives destoryViews and a
     * recreated view reuses it.
     */
    private NorbeLixAdapter mAdapter = new NorbeLixAdapter(this);
    /**
     * Handler() takes the looper of the thread that constructs the fragment.
     */
    Handler mHandler = new Handler();
    boolean firstLazy = true;
    /**
     * A single event object is reused: each scroll changes its alpha and posts it again instead of
     * creating a new one.
     */
    AlphaEvent mAlphaEvent = new AlphaEvent("MAIN_FRAGMENT");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mLogger.info("onCreateView");
        // The city must reach the adapter before initView attaches the adapter and sizes the view
        // cache from its item count.
        initIntent(getArguments());
        // With a null parent, the layout params of the XML root are not applied when inflating.
        contentView = inflater.inflate(R.layout.hy_weather_fragment, null);
        initView(contentView);
        // Paired with unRegisterEvent in onDestroyView, so the subscriber methods get events only
        // while a view exists.
        registerEvent();
        // Both observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed.
        observeTTS();
        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLogger.info("NorbeLixFragment  onDetach city:{}", mCityEntity == null ? "NULL" : mCityEntity.getShortname());
    }

    /**
     * Makes the adapter's current child list the nested-scroll target of the outer list. A null
     * child leaves the earlier binding unchanged.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void bindChildRecyclerView(BindChildRecyclerEvent event) {
        ChildRecyclerView childRecyclerView = ((MultiTypeAdapter) mRecyclerView.getAdapter()).getCurrentChildRecyclerView();
        if (childRecyclerView != null) mRecyclerView.setNestScrollChild(childRecyclerView);
    }

    /**
     * When the speech engine reports it is ready, only the first card is rebound.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void bindSpeacherInit(SpeacherInitSuccessEvent event) {
        mAdapter.notifyItemChanged(0);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setListener();
        initModel();
        mLogger.info("createAdLoader");

    }

    private void loadAd() {
        mLogger.info("loadAd is called,city:{}", mCityEntity.getShowAddress());
    }

    @Override
    public void onPause() {
        super.onPause();
        mLogger.info("onPause:{}", mCityEntity.getShowAddress());

        try {
            // Reference comparison. If another city is current when this page pauses, the list
            // jumps to the top and the alpha is reset to 0 without being posted, so the next
            // scroll posts it. Exceptions from the cast or the lookup are caught and printed.
            if (((HomeActivity) getActivity()).getCurrentCity() != mCityEntity) {
                scrollTop();
                mAlphaEvent.setAlpha(0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mLogger.info("onResume");
        if (mLayoutManager != null) {
            // For example, with 8 items and last visible position 3, 3 < 7, so lazuRefresh runs.
            // If the last item is visible, the method only logs.
            int last = mLayoutManager.findLastVisibleItemPosition();
            if (last < mAdapter.getItemCount() - 1) {
                mLogger.debug("onResume 刷新置顶:{}", mCityEntity.getShowAddress());
                lazuRefresh();
            } else {
                mLogger.debug("onResume 再看cpu模块{}", mCityEntity.getShowAddress());
            }
        }
        // After 500 ms the adapter sets up its ad cache against the list. The isResumed check
        // skips this if the page was paused in the meantime.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && isResumed()) {
                    mAdapter.initAdCache(mRecyclerView);
                }
            }
        }, 500l);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mLogger.info("onDestroy:{}", mCityEntity.getShowAddress());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before the views are nulled, so bus handlers that use mRecyclerView
        // stop receiving events first.
        unRegisterEvent();
        destoryViews();
        mLogger.info("onDestroyView:{}", mCityEntity.getShowAddress());
    }

    private void initCache() {
    }

    private void registerEvent() {
        // The guards make register and unregister safe to repeat, since EventBus throws when a
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onMainFragmentHidden(MainFragmentHiddenEvent event) {
        // Reacts only when the hidden page's city is this exact city instance.
        if (event.cityEntity == mCityEntity && mCityEntity != null) {
            scrollTop();
        }
    }

    @Override
    public void scrollTop() {
        // Jumps only when item 0 is not fully visible. Offset 0 puts the top of item 0 at the top
        // of the list, and turning off child dispatch hands scrolling back to the outer list.
        if (mLayoutManager != null && mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
            mLayoutManager.scrollToPositionWithOffset(0, 0);
            mRecyclerView.setDispatchToChild(false);
        }
    }

    @Override
    public void observeTTS() {
        // Any new playing tag, and any stop, rebinds every card.
        WeatherPlayer.get(getActivity()).playingTAGLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mLogger.info("playingTAGLive,tag:{},this is :{}", s, mCityEntity == null ? "NULL" : mCityEntity.getShortname());
                mAdapter.notifyDataSetChanged();
            }
        });

        WeatherPlayer.get(getActivity()).stopPlayingLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mLogger.info("stopPlayingLive this is :{}", mCityEntity == null ? "NULL" : mCityEntity.getShortname());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mLogger.info("onHiddenChanged:" + hidden);
    }

    private void initModel() {
    }

    private void lazuRefresh() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 50);

    }

    //利用定位服务的特殊定位刷新
    private void requestLocationAndRefresh() {
        // The refresh is finished when onSpecialLocation or onSpecialLocationError receives the
        // reply and calls initData.
        HyLocationService.getInstance().specialRequest("NorbeLixFragment");
    }

    /**
     * Only a location-based city reloads. Success and error both call initData, which also ends
     * the refresh animation.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onSpecialLocation(HyLocationSpecialTag tag) {
        mLogger.info("单独定位返回");
        if (mCityEntity != null && mCityEntity.getIsLocation()) {
            initData();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onSpecialLocationError(HyLocationErrorSpecialEvent errorEvent) {
        mLogger.info("单独定位出错");
        if (mCityEntity != null && mCityEntity.getIsLocation())
            initData();
    }


    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mRefreshLayout == null) return;
                boolean isAutoRefuesh = mRefreshLayout.isAutoRefresh();
                boolean isGpsCity = mCityEntity != null && mCityEntity.getIsLocation();
                boolean isGpsGranted = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
                // The location step runs only for a pull started by the user (not autoRefresh), on
                // a location city, with both fine and coarse location granted. The net-error retry
                // uses autoRefresh, so it goes straight to initData.
                if (!isAutoRefuesh && isGpsCity && isGpsGranted) {
                    mLogger.info("先定位，再刷新");
                    requestLocationAndRefresh();
                } else {
                    mLogger.info("直接刷新，isAutoRefuesh:{},isGpsCity:{},isGpsGranted:{}", isAutoRefuesh, isGpsCity, isGpsGranted);
                    initData();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager == null) {
                    return;
                }

                // While item 0 is first visible, alpha = offset / 1000. For example, 350 px gives
                // 0.35, and 900 px gives 0.9, capped to 0.7. Past item 0 it stays 1 and is then
                // capped, so posted values run from 0 to 0.7.
                float v = 1f;
                if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    // 获取Recyclerview偏移量
                    float offsetY = mRecyclerView.computeVerticalScrollOffset();
                    if (offsetY <= 1000) {
                        v = offsetY / 1000;
                    } else {
                        v = 1;
                    }
                }
                v = Math.min(v, 0.7f);
                mAlphaEvent.setAlpha(v);
                EventBus.getDefault().post(mAlphaEvent);

            }
        });
    }


    private void showCache() {
        // The stub is inflated only once. Later calls reuse the inflated view and only schedule it
        // to show again.
        if (mNetErrorView == null) {
            mNetErrorView = mViewStub.inflate();
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogger.info("net error click");
                    // The error view is hidden right away. After 200 ms an automatic refresh
                    // starts, which the refresh listener routes to initData.
                    mNetErrorView.setVisibility(View.GONE);
                    mNetErrorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshLayout != null) {
                                mLogger.info("mNetErrorView.click 开始刷新");
                                mRefreshLayout.autoRefresh(0, 200, 1, false);
                            }
                        }
                    }, 200);
                }
            });
        }
        mLogger.info("show Net error after times");

        // The error view becomes visible only after 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNetErrorView != null) {
                    mLogger.info("show net Error");
                    mNetErrorView.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }



    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onTitleChanged(DaysTitleEvent event) {
        // When the day title changes, every card is rebound.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String myTag() {
        return "WeatherFragment";
    }


    /**
     * Only view references are cleared. mAdapter, mCityEntity and the inflated error view are
     * kept.
     */
    private void destoryViews() {
        mRefreshLayout = null;
        mRecyclerView = null;
        mViewStub = null;
        contentView = null;
        mLayoutManager = null;
    }

    private void initView(View contentView) {
        mRefreshLayout = contentView.findViewById(R.id.smart_refresh);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRecyclerView = contentView.findViewById(R.id.recy_view);
        // For example, 10 items give min(6, 7) = 6 cached views, and 7 items give 4.
        mRecyclerView.setItemViewCacheSize(Math.min(6, mAdapter.getItemCount() - 3));
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(1024 * 1024);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mViewStub = contentView.findViewById(R.id.net_error);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refresh is allowed only when the list cannot scroll further up and item 0 is
                // fully visible, so pulling down starts a refresh only at the top.
                boolean canScrollVertically = mRecyclerView.canScrollVertically(-1);
                int i = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                mRefreshLayout.setEnableRefresh(!canScrollVertically && i == 0);

                // The last-item check runs 10 ms later, after the scroll state change, and any
                // exception in it is caught and printed.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mLayoutManager == null || mAdapter == null || mAdapter == null) {
                                return;
                            }
                            int fistVis = mLayoutManager.findFirstVisibleItemPosition();
                            // True when the first visible item is the last one. For example, with
                            // 8 items it is true only when position 7 is first visible.
                            boolean isLastItem = fistVis == mAdapter.getItemCount() - 1;
                            mLogger.info("---isLastItem：{},fistVis:{}", isLastItem, fistVis);
                            EventBus.getDefault().post(new TitleShowEvent(isLastItem));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The same last-item flag is also posted on every scroll step, not only when the
                // scroll state changes.
                int fistVis = mLayoutManager.findFirstVisibleItemPosition();
                boolean isLastItem = fistVis == mAdapter.getItemCount() - 1;
                mLogger.info("isLastItem：{},fistVis:{}", isLastItem, fistVis);
                EventBus.getDefault().post(new TitleShowEvent(isLastItem));
            }
        });
    }


    private void initData() {

        // Without a city the method returns before finishRefresh, so a running refresh animation
        // is not ended here.
        if (mCityEntity == null) return;
        mLogger.info("getWeather is called,city={}，cityId={}", mCityEntity.getShowAddress(), mCityEntity.getCityId());
        // No weather source: the cards are redrawn from the city and the date.
        mAdapter.notifyDataSetChanged();
        // The null check covers calls that arrive after destoryViews has cleared the layout.
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();

    }


    private void initIntent(Bundle arguments) {
        // Reads the city stored by newInstance and passes the same instance to the adapter.
        mCityEntity = (SelectedCityEntity) arguments.getSerializable(CITY_ENTITY);
        mAdapter.setCity(mCityEntity);

    }


    public SelectedCityEntity getCity() {
        return mCityEntity;
    }

    public static Fragment newInstance(SelectedCityEntity city) {

        // The city is stored in the fragment arguments, which the framework keeps when it
        // recreates the fragment. It therefore must be Serializable.
        Bundle args = new Bundle();
        args.putSerializable(CITY_ENTITY, city);
        Fragment fragment = new NorbeLixFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
