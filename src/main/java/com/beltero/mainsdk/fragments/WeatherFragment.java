/*
 * Shows one city's weather page. newInstance puts the city entity into the fragment arguments, and
 * onCreateView reads it back before it inflates the layout. initView wires a pull-to-refresh
 * layout, a nested RecyclerView backed by WeatherAdapter and a stub for a network-error panel,
 * then the fragment registers on the default EventBus and observes the speech player's LiveData.
 * Scrolling posts AlphaEvent and TitleShowEvent on the bus, and incoming bus events rebind the
 * adapter, scroll back to top or reload data. onDestroyView unregisters from the bus and nulls the
 * view fields, so several delayed callbacks check those fields before using them.
 */
package com.beltero.mainsdk.fragments;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.view.NestRecyclerView;
import com.elvedex.location.HyLocationErrorSpecialEvent;
import com.elvedex.location.HyLocationService;
import com.elvedex.location.HyLocationSpecialTag;
import com.beltero.mainsdk.activitys.HomeActivity;
import com.beltero.mainsdk.adapters.WeatherAdapter;
import com.beltero.mainsdk.events.AlphaEvent;
import com.beltero.mainsdk.events.BindChildRecyclerEvent;
import com.beltero.mainsdk.events.DaysTitleEvent;
import com.beltero.mainsdk.events.MainFragmentHiddenEvent;
import com.beltero.mainsdk.events.TitleShowEvent;
import com.beltero.mainsdk.views.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherFragment extends BaseWeatherFragment {
    /**
     * Bundle key under which newInstance stores the city and initIntent reads it back.
     */
    private static final String CITY_ENTITY = "CITY_ENTITY";
    
    Logger mLogger = LoggerFactory.getLogger("WeatherFragment");
    View contentView;
    private SelectedCityEntity mCityEntity;
    /**
     * Built with the fragment rather than the view, and destoryViews never clears it, so the
     * adapter outlives view recreation and the delayed ad preload can still reach it.
     */
    private WeatherAdapter mAdapter = new WeatherAdapter(this);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; its
     * posted runnables are never removed.
     */
    Handler mHandler = new Handler();
    /**
     * Starts true and is set false by lazuRefresh, 50 ms after a resume that finds rows below the
     * visible range.
     */
    boolean firstLazy = true;
    /**
     * A single instance is reused for every post; its alpha is changed before each post, so
     * subscribers always receive this same object.
     */
    AlphaEvent mAlphaEvent = new AlphaEvent("MAIN_FRAGMENT");
    
    /**
     * Makes the adapter's currently active child list the nested-scroll child of the outer list;
     * the cast requires the attached adapter to be a MultiTypeAdapter.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN, priority = 0)
    public void bindChildRecyclerView(BindChildRecyclerEvent rbEvent) {
        ChildRecyclerView recyclerView =
                ((MultiTypeAdapter) mRecyclerView.getAdapter()).getCurrentChildRecyclerView();
        mRecyclerView.setNestScrollChild(recyclerView);
    }
    
    /**
     * Only row 0 is rebound once the speech engine reports it is initialised.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN, priority = 0)
    public void bindSpeacherInit(SpeacherInitSuccessEvent event) {
        mAdapter.notifyItemChanged(0);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Needs the bundle from newInstance; with no arguments getArguments returns null and
        // reading the city throws.
        initIntent(getArguments());
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.weather_fragment, null);
        contentView = view;
        initView(view);
        registerEvent();
        // The observers are bound to the view lifecycle, so they detach when the view is
        // destroyed.
        observeTTS();
        
        return view;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here because they need the views that initView created in
        // onCreateView.
        setListener();
        initModel();
        mLogger.info("createAdLoader");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        try {
            // A different current-city object in the activity means this page is no longer shown,
            // so it is scrolled to top and its alpha reset. A cast failure or null activity is
            // caught and printed.
            HomeActivity activity = (HomeActivity) getActivity();
            if (activity.getCurrentCity() != mCityEntity) {
                scrollTop();
                // Only stores the value on the shared event; nothing is posted, so the next post
                // carries it.
                mAlphaEvent.setAlpha(0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        mLogger.info("onPause:{}", mCityEntity.getShowAddress());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        mLogger.info("onResume");
        
        if (mLayoutManager != null) {
            // If the last row is not yet visible, lazuRefresh runs; otherwise the code only logs.
            int lastVisblePosition = mLayoutManager.findLastVisibleItemPosition();
            int lastPosition = mAdapter.getItemCount() - 1;
            if (lastVisblePosition < lastPosition) {
                mLogger.debug("onResume 刷新置顶:{}", mCityEntity.getShowAddress());
                lazuRefresh();
                
            } else {
                mLogger.debug("onResume 再看cpu模块{}", mCityEntity.getShowAddress());
            }
            
        }
        
        // Ad preload waits 500 ms and is skipped if the fragment was paused in the meantime.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && isResumed()) {
                    AppHelper.getLogger().debug("预加载广告：{}", mCityEntity.getShowAddress());
                    mAdapter.initAdCache(mRecyclerView);
                }
            }
        }, 500);
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLogger.info("onDestroy:{}", mCityEntity.getShowAddress());
        
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before the views are nulled so bus handlers that dereference
        // mRecyclerView stop being called first.
        unRegisterEvent();
        destoryViews();
        
        // The city entity survives view destruction, unlike the view fields.
        mLogger.info("onDestroyView:{}", mCityEntity.getShowAddress());
    }
    
    private void registerEvent() {
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    private void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    
    @Nullable
    @Override
    public String myTag() {
        return "WeatherFragment";
    }
    
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN, priority = 0)
    public void onMainFragmentHidden(MainFragmentHiddenEvent mainFragmentHiddenEvent) {
        SelectedCityEntity cityEntity = mainFragmentHiddenEvent.cityEntity;
        // Compares by reference, so only the fragment holding that exact entity scrolls back.
        if (cityEntity == mCityEntity && mCityEntity != null) {
            scrollTop();
        }
    }
    
    @Override
    public void scrollTop() {
        // Skipped when row 0 is already fully visible; otherwise it jumps to the top without
        // animation.
        if (mLayoutManager != null
                && mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
            mLayoutManager.scrollToPositionWithOffset(0, 0);
            mRecyclerView.setDispatchToChild(false);
        }
    }
    
    @Override
    public void observeTTS() {
        // Both LiveData streams come from the same player; any change rebinds the whole list, and
        // the log guards against a null city.
        WeatherPlayer.get(getActivity()).playingTAGLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String tag) {
                mLogger.info("playingTAGLive,tag:{},this is :{}", tag,
                        mCityEntity == null ? "NULL" : mCityEntity.getShortname());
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
        // Only hiding resets scroll and alpha; showing the fragment again does nothing here.
        if (hidden) {
            scrollTop();
            // 重置透明度
            mAlphaEvent.setAlpha(0f);
            EventBus.getDefault().post(mAlphaEvent);
        }
        
    }
    
    
    /**
     * 延迟清除首次懒加载标记
     */
    private void lazuRefresh() {
        // Posted on the list view, so the flag clears about 50 ms after the resume check.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstLazy = false;
            }
        }, 50);
    }
    
    
    private void requestLocationAndRefresh() {
        // The result comes back as HyLocationSpecialTag or HyLocationErrorSpecialEvent, and both
        // handlers reload the data.
        HyLocationService.getInstance().specialRequest("NorbeLixFragment");
    }
    
    
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN, priority = 0)
    public void onSpecialLocation(HyLocationSpecialTag hyLocationSpecialTag) {
        mLogger.info("单独定位返回");
        // Data reloads only for the device-location city, whether or not locating succeeded.
        if (mCityEntity != null && mCityEntity.getIsLocation()) {
            initData();
        }
    }
    
    
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN, priority = 0)
    public void onSpecialLocationError(HyLocationErrorSpecialEvent errorSpecialEvent) {
        mLogger.info("单独定位出错");
        if (mCityEntity != null && mCityEntity.getIsLocation()) {
            initData();
        }
    }
    
    private void setListener() {
        // 手动刷新定位城市且已授权定位权限时，先定位再刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The listener can still fire after destoryViews has nulled the layout.
                if (mRefreshLayout == null) {
                    return;
                }
                // True for programmatic refreshes such as the error panel's autoRefresh, which
                // skip locating.
                boolean refreshValue = mRefreshLayout.isAutoRefresh();
                boolean isLocationCity =
                        mCityEntity != null && mCityEntity.getIsLocation();
                boolean permissionOpened = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                        && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
                
                // For example, a manual pull on the location city with both location permissions
                // granted locates first; any other case reloads at once.
                if (refreshValue || !isLocationCity || !permissionOpened) {
                    mLogger.info("直接刷新");
                    initData();
                } else {
                    mLogger.info("先定位，再刷新");
                    requestLocationAndRefresh();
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
                // Example with row 0 visible: an offset of 350 gives 0.35, and 900 gives 0.9,
                // capped to 0.7. Past 1000, or once row 0 scrolls off, the value is 1 and is
                // capped to 0.7. The result therefore stays between 0 and 0.7.
                int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
                float offsetY = 0;
                // 获得recyclerView的滑动距离作为Y轴方向偏移量
                offsetY = mRecyclerView.computeVerticalScrollOffset();
                // 当offsetY不超过1000时透明度渐变
                float alpha = 0;
                // first == 0 表示，recycleView置顶
                alpha = firstVisiblePos == 0 ? (offsetY <= 1000 ?
                        (offsetY / 1000) : 1) : 1;
                alpha = Math.min(alpha, 0.7f);
                mAlphaEvent.setAlpha(alpha);
                // Posted on every scroll callback, so subscribers track the fade continuously.
                EventBus.getDefault().post(mAlphaEvent);
            }
        });
       
    }
    
    /**
     * A ViewStub can be inflated only once, so the panel is kept here and reused.
     */
    View mNetErrorView;
    private void showCache() {
        if (mNetErrorView == null) {
            mNetErrorView = mViewStub.inflate();
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogger.info("net error click");
                    mNetErrorView.setVisibility(View.GONE);
                    // After hiding the panel, the 200 ms delay triggers an immediate animated
                    // autoRefresh. Because isAutoRefresh is then true, the refresh listener calls
                    // initData directly.
                    mNetErrorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.autoRefresh(0, 200, 1.0f, false);
                            }
                        }
                    }, 200);
                }
            });
        }
        mLogger.info("show Net error after times");
        // The panel appears 300 ms later through a fresh Handler on the calling thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mNetErrorView != null) {
                    mLogger.info("show net Error");
                    mNetErrorView.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }
    
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN, priority = 0)
    public void onTitleChanged(DaysTitleEvent daysTitleEvent) {
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Nulls only view references; the adapter and city entity are kept.
     */
    private void destoryViews() {
        mRefreshLayout = null;
        mRecyclerView = null;
        mViewStub = null;
        contentView = null;
        mLayoutManager = null;
    }
    
    private void initView(View view) {
        mRefreshLayout = (MySmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRecyclerView = (NestRecyclerView) view.findViewById(R.id.recy_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Uses the adapter's count at this moment; for example, 10 items give 6 and 7 items give
        // 4.
        mRecyclerView.setItemViewCacheSize(Math.min(6, mAdapter.getItemCount() - 3));
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mViewStub = (ViewStub) view.findViewById(R.id.net_error);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 只有列表完全回到顶部时才允许下拉刷新
                boolean canScrollUp = mRecyclerView.canScrollVertically(-1);
                int firstCompletelyVisiblePos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                mRefreshLayout.setEnableRefresh(!canScrollUp && firstCompletelyVisiblePos == 0);
                // Rechecked 10 ms after the state change under null checks and a catch, because
                // the view may be torn down by then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mLayoutManager != null && mAdapter != null) {
                                int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
                                boolean isLastItem = firstVisiblePos == mAdapter.getItemCount() - 1;
                                mLogger.info("---isLastItem：{},fistVis:{}", isLastItem, firstVisiblePos);
                                EventBus.getDefault().post(new TitleShowEvent(isLastItem));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10);
            }
            
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is true only when the last row is the first visible one; for example,
                // with 8 items the first visible position must be 7.
                int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
                boolean isLastItem = firstVisiblePos == mAdapter.getItemCount() - 1;
                mLogger.info("isLastItem：{},fistVis:{}", isLastItem, firstVisiblePos);
                EventBus.getDefault().post(new TitleShowEvent(isLastItem));
            }
        });
    }
    
    /**
     * Only logs the city; it dereferences the entity without a null check.
     */
    private void initData() {
        mLogger.info("getWeather is called,city={}，cityId={}", mCityEntity.getShowAddress(),
                mCityEntity.getCityId());
    }
    
    private void initIntent(Bundle bundle) {
        // Reads the Serializable that newInstance stored and casts it back to the city type.
        mCityEntity = (SelectedCityEntity) bundle.getSerializable(CITY_ENTITY);
    }
    
    public SelectedCityEntity getCity() {
        return mCityEntity;
    }
    
    /**
     * Keeping the entity in the arguments lets a framework-recreated fragment read it back in
     * onCreateView.
     */
    public static Fragment newInstance(SelectedCityEntity entity) {
        Fragment fragment = new WeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CITY_ENTITY, entity);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    private void initCache() {
    
    }
    
    private void initModel() {
    
    }
    
    /**
     * These four fields are set in initView and nulled in destoryViews; they are non-null only
     * between those calls.
     */
    MySmartRefreshLayout mRefreshLayout;
    private NestRecyclerView mRecyclerView;
    ViewStub mViewStub;
    LinearLayoutManager mLayoutManager;
}
