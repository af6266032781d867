/*
 * Shows one city's weather as a nested RecyclerView inside a pull-to-refresh layout, for a city
 * passed in through newInstance. onCreateView reads the city from the arguments, builds the
 * adapter and views, registers on the default EventBus and observes the weather player's LiveData;
 * onViewCreated then attaches the refresh and scroll listeners. Scrolling posts a shared alpha
 * event and title-show events to the bus, and hiding, pausing for another city or a hidden-event
 * for this city sends the list back to the top. A manual refresh of a location city first asks for
 * a one-off location, whose result or error event then calls initData; other refreshes call
 * initData directly. onDestroyView unregisters and nulls the view fields, so delayed callbacks
 * check for null.
 */
package com.beltero.mainsdk.fragments.ssyb;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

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
import com.beltero.mainsdk.adapters.ssyb.SsybWeatherAdapter;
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
 * 首页天气预报Fragment,由RecyclerView 组成
 */
public class SSybWeatherFragment extends BaseWeatherFragment {
    /**
     * Argument key written by newInstance and read back by initIntent; both must use this same
     * key.
     */
    private static final String CITY_ENTITY = "CITY_ENTITY";

    Logger mLogger = LoggerFactory.getLogger("WeatherFragment");


    /**
     * Created in onCreateView before initView, because initView reads its item count; set to null
     * in destoryViews.
     */
    private SsybWeatherAdapter mAdapter;


    //位置及基础信息
    private SelectedCityEntity mCityEntity;
    /**
     * Its adapter is cast to MultiTypeAdapter in bindChildRecyclerView, so the adapter set in
     * initView must be of that type.
     */
    private NestRecyclerView mRecyclerView;
    View contentView;
    LinearLayoutManager mLayoutManager;
    MySmartRefreshLayout mRefreshLayout;
    ViewStub mViewStub;
    View mNetErrorView;
    /**
     * Runs the delayed ad preload from onResume; destoryViews clears its queue and nulls it.
     */
    Handler mHandler;
    /**
     * Last value passed to onHiddenChanged.
     */
    boolean mHidden = false;
    /**
     * Starts true and is set to false 50 ms after lazuRefresh runs.
     */
    boolean firstLazy = true;
    /**
     * One instance is reused for every alpha post, so subscribers receive the same object with its
     * alpha changed in place.
     */
    AlphaEvent mAlphaEvent = new AlphaEvent("MAIN_FRAGMENT");

    @Override
    public String myTag() {
        return "WeatherFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments from newInstance; a fragment built without them has a null bundle and
        // initIntent would throw.
        initIntent(getArguments());
        mHandler = new Handler();
        // Must exist before initView, which sizes the item view cache from the adapter's item
        // count.
        mAdapter = new SsybWeatherAdapter(this);
        contentView = inflater.inflate(R.layout.hy_weather_fragment, null);
        initView(contentView);
        // Registered only after the views exist, since the subscribers use mRecyclerView and
        // mAdapter on the main thread.
        registerEvent();
        // The observers are bound to the view lifecycle owner, so they are dropped when the view
        // is destroyed.
        observeTTS();
        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLogger.info("NorbeLixFragment  onDetach city:{}", mCityEntity == null ? "NULL" : mCityEntity.getShortname());

    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void bindChildRecyclerView(BindChildRecyclerEvent evt) {
        // Lets the outer list hand nested scrolling to the adapter's current child list; if there
        // is none, the previous child binding is kept.
        ChildRecyclerView recyclerView = ((MultiTypeAdapter) mRecyclerView.getAdapter()).getCurrentChildRecyclerView();
        if (recyclerView != null) {
            mRecyclerView.setNestScrollChild(recyclerView);
        }
    }


    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void bindSpeacherInit(SpeacherInitSuccessEvent evt) {
        // Only item 0 is rebound when the speech engine reports it is ready.
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs mRefreshLayout and mRecyclerView, which initView already set during onCreateView.
        setListener();
        initModel();
        mLogger.info("createAdLoader");
    }

    private void initCache() {
        if (mCityEntity != null) {
            mLogger.info("initCache:{}", mCityEntity.getShowAddress());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Compares by reference: if the activity's current city is another instance, this page
            // is reset to the top and its alpha to 0, though nothing is posted here. A host that
            // is not HomeActivity throws on the cast, and the catch swallows it.
            if (((HomeActivity) getActivity()).getCurrentCity() != mCityEntity) {
                scrollTop();
                mAlphaEvent.setAlpha(0f);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (mLayoutManager != null) {
            // If the final item is not on screen, for example 10 items with last visible position
            // 3 (3 < 9), the delayed first-load flag is cleared.
            if (mLayoutManager.findLastVisibleItemPosition() < mAdapter.getItemCount() - 1) {
                mLogger.debug("onResume 刷新置顶:{}", mCityEntity.getShowAddress());
                lazuRefresh();
            } else {
                mLogger.debug("onResume 再看cpu模块{}", mCityEntity.getShowAddress());
            }
        }

        // Preloads ads 500 ms after resume; the isResumed check skips it if the page was paused
        // within that time.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null&&isResumed()) {
                    AppHelper.getLogger().debug("预加载广告==={}", mCityEntity.getShowAddress());
                    mAdapter.initAdCache(mRecyclerView);
                }
            }
        },500);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors registerEvent in onCreateView, so events reach this fragment only while its view
        // exists.
        unRegisterEvent();
        destoryViews();
        mLogger.info("onDestoryVIew");
    }


    private void registerEvent() {
        // The guard avoids registering twice, which EventBus rejects with an exception.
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
    public void onMainFragmentHidden(MainFragmentHiddenEvent evt) {
        // Reference check, so only the page holding that exact city entity scrolls back.
        if (evt.cityEntity == mCityEntity && mCityEntity != null) {
            scrollTop();
        }

    }

    @Override
    public void scrollTop() {
        // Does nothing when item 0 is already fully visible; otherwise it jumps to the top and
        // clears the nested list's dispatch-to-child flag.
        if (mLayoutManager != null && mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
            mLogger.info("scrollTop");
            mLayoutManager.scrollToPositionWithOffset(0, 0);
            mRecyclerView.setDispatchToChild(false);
        }
    }

    @Override
    public void observeTTS() {

        // Both the playing tag and the stop signal trigger a full rebind, since any item may show
        // the playing state.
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
        this.mHidden = hidden;
        if(hidden){
            // Hiding the page resets it to the top so it opens there when shown again.
            scrollTop();
        }
    }


    /**
     * 延迟标记首次加载结束
     */
    private void lazuRefresh() {
        // Posted on the list's message queue, so it runs 50 ms later only while the view is
        // attached.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstLazy = false;
            }
        }, 50);
    }

    private void requestLocationAndRefresh() {
        // One-off location request under its own tag; the answer comes back as
        // HyLocationSpecialTag or HyLocationErrorSpecialEvent.
        HyLocationService.getInstance().specialRequest("NorbeLixFragment");
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onSpecialLocation(HyLocationSpecialTag tag) {
        mLogger.info("单独定位返回");
        // Only a location-based city reloads; the error handler below also reloads, so a refresh
        // still loads data when locating fails.
        if (mCityEntity != null && mCityEntity.getIsLocation()) {
            initData();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onSpecialLocationError(HyLocationErrorSpecialEvent tag) {
        mLogger.info("单独定位出错");
        if (mCityEntity != null && mCityEntity.getIsLocation()) {
            initData();
        }
    }


    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                if (mRefreshLayout == null) {
                    return;
                }
                // autoRefresh, as triggered by the net error view, reports true here and goes
                // straight to initData; a user pull reports false.
                final boolean isAutoRefresh = mRefreshLayout.isAutoRefresh();
                final boolean isLocation = mCityEntity != null && mCityEntity.getIsLocation();
                // Both fine and coarse location permission must be granted before a location
                // request is made.
                final boolean hasLocationPermission = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                        && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
                //只有用户点击刷新按钮的情况下,才先触发定位
                if (!isAutoRefresh && isLocation && hasLocationPermission) {
                    mLogger.info("先定位，再刷新");
                    requestLocationAndRefresh();
                } else {
                    mLogger.info("直接刷新");
                    initData();
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager == null) return;
                int position = mLayoutManager.findFirstVisibleItemPosition();
                float alpha = 1f;
                // Alpha follows the scroll offset only while item 0 is first visible: an offset of
                // 400 px gives 0.4, 900 px gives 0.9; past 1000 px or past item 0 it stays 1.
                if (position == 0) {
                    float scrl = mRecyclerView.computeVerticalScrollOffset();
                    if (scrl <= 1000f) {
                        alpha = scrl / 1000f;
                    }
                }
                // Capped, so the posted alpha always lies in 0 to 0.7; the 0.9 above becomes 0.7.
                alpha = Math.min(alpha,0.7f);
                mAlphaEvent.setAlpha(alpha);
                EventBus.getDefault().post(mAlphaEvent);
            }
        });
    }


    private void showCache() {
        // A ViewStub can be inflated once, so the inflated view is kept and reused on later calls.
        if (mNetErrorView == null) {
            mNetErrorView = mViewStub.inflate();
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogger.info("net error click");
                    mNetErrorView.setVisibility(View.GONE);

                    // After 200 ms it starts an automatic refresh with no extra delay and a 200 ms
                    // animation, which runs onRefresh through its direct-load path.
                    mNetErrorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshLayout != null)
                                mRefreshLayout.autoRefresh(0, 200, 1f, false);
                        }
                    }, 200);
                }
            });

        }
        mLogger.info("show Net error after times");
        // This handler is separate from mHandler, so destoryViews does not cancel the 300 ms show.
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
    public void onTitleChanged(DaysTitleEvent evt) {
        // A title change rebinds every item.
        mAdapter.notifyDataSetChanged();
    }


    private void destoryViews() {
        mRefreshLayout = null;
        mRecyclerView = null;
        mViewStub = null;
        contentView = null;
        mLayoutManager = null;
        // Pending ad preloads are dropped before the handler is nulled; the delayed callbacks then
        // see null fields and return.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mAdapter=null;
    }

    private void initView(View view) {
        mRefreshLayout = (MySmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRecyclerView = (NestRecyclerView) view.findViewById(R.id.recy_view);
        mLayoutManager = new LinearLayoutManager(getActivity());

        // Keeps at most 6 views cached: 12 items give min(6, 9) = 6, and 5 items give 2.
        mRecyclerView.setItemViewCacheSize(Math.min(6, mAdapter.getItemCount() - 3));

        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mViewStub = (ViewStub) view.findViewById(R.id.net_error);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isScrollTop = !mRecyclerView.canScrollVertically(-1);
                int firstPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Pull-to-refresh is enabled only when the list cannot scroll up and item 0 is
                // fully visible.
                mRefreshLayout.setEnableRefresh(isScrollTop && firstPos == 0);
                // Rechecks 10 ms after the scroll state changes, and bails out if destoryViews has
                // already nulled the fields.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mLayoutManager == null||mAdapter==null) return;
                            int fistVis = mLayoutManager.findFirstVisibleItemPosition();
                            boolean isLastItem = fistVis == (mAdapter.getItemCount() - 1);
                            mLogger.info("---isLastItem：{},fistVis:{}", isLastItem, fistVis);
                            EventBus.getDefault().post(new TitleShowEvent(isLastItem));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },10);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int fistVis = mLayoutManager.findFirstVisibleItemPosition();
                // True when the first visible item is the final one, for example position 4 of 5
                // items, which tells subscribers to show the title.
                boolean isLastItem = fistVis == (mAdapter.getItemCount() - 1);
                mLogger.info("isLastItem：{},fistVis:{}", isLastItem, fistVis);
                EventBus.getDefault().post(new TitleShowEvent(isLastItem));
            }
        });

    }

    private void initData() {
        // Without a city there is nothing to load.
        if (mCityEntity == null) return;
        mLogger.info("加载数据。。city={}，cityId={}", mCityEntity.getShowAddress(), mCityEntity.getCityId());
    }


    private void initModel() {
    }


    private void initIntent(Bundle bundle) {
        // Reads the entity that newInstance stored under CITY_ENTITY.
        mCityEntity = (SelectedCityEntity) bundle.getSerializable(CITY_ENTITY);
    }

    public SelectedCityEntity getCity() {
        return mCityEntity;
    }

    /**
     * Builds the fragment with the city in its arguments, which onCreateView requires.
     */
    public static Fragment newInstance(SelectedCityEntity entity) {
        Fragment fragment = new SSybWeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CITY_ENTITY, entity);
        fragment.setArguments(bundle);

        return fragment;
    }
}
