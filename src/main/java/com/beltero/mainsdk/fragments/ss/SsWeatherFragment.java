/*
 * Shows one city's weather as a list in a RecyclerView inside a pull-to-refresh layout, and keeps
 * that list in step with events and with the speech player. The view is built in onCreateView,
 * which also registers the fragment on EventBus and starts observing the player's LiveData;
 * onDestroyView unregisters it, so subscribers only run while the view and its fields exist.
 * Scrolling posts one shared AlphaEvent whose alpha follows how far the list is scrolled. A pull
 * on the refresh layout either requests a location or only logs, depending on the city and the
 * location permissions.
 */
package com.beltero.mainsdk.fragments.ss;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.beltero.mainsdk.adapters.ss.SsWeatherAdapter;
import com.beltero.mainsdk.events.AlphaEvent;
import com.beltero.mainsdk.events.BindChildRecyclerEvent;
import com.beltero.mainsdk.events.MainFragmentHiddenEvent;
import com.beltero.mainsdk.fragments.BaseWeatherFragment;
import com.beltero.mainsdk.views.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SsWeatherFragment extends BaseWeatherFragment {
    View contentView;
    Logger mLogger = LoggerFactory.getLogger("WeatherFragment");
    MySmartRefreshLayout mRefreshLayout;
    LinearLayoutManager mLayoutManager;
    /**
     * Built once with the fragment and kept across view rebuilds, so each new RecyclerView gets
     * this same adapter.
     */
    private SsWeatherAdapter mAdapter = new SsWeatherAdapter(this);
    private NestRecyclerView mRecyclerView;
    private static final String CITY_ENTITY = "CITY_ENTITY";
    ViewStub mViewStub;
    View mNetErrorView;
    private SelectedCityEntity mCityEntity;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the fragment;
     * onResume uses it for the delayed ad-cache step.
     */
    Handler mHandler = new Handler();
    /**
     * Starts true and is set to false by lazuRefresh 50 ms after a resume that finds the list not
     * scrolled to its last item.
     */
    boolean firstLazy = true;
    /**
     * One instance is reused for every alpha post instead of allocating a new event per scroll
     * callback.
     */
    AlphaEvent mAlphaEvent = new AlphaEvent("MAIN_FRAGMENT");

    @Override
    public String myTag() {
        return "WeatherFragment";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLogger.info("onCreateView");
        // With a null parent, the fragment manager attaches the returned view to its container.
        contentView = inflater.inflate(R.layout.hy_weather_fragment, null);
        mRefreshLayout = contentView.findViewById(R.id.smart_refresh);
        mRecyclerView = contentView.findViewById(R.id.recy_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mViewStub = contentView.findViewById(R.id.net_error);
        // Paired with unRegisterEvent in onDestroyView, so events arrive only while mRecyclerView
        // and the layout manager are set.
        registerEvent();
        // getViewLifecycleOwner is already set while onCreateView runs, and observers bound to it
        // are dropped when the view is destroyed, so each rebuilt view gets one fresh pair.
        observeTTS();
        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLogger.info("NorbeLixFragment  onDetach city:{}", mCityEntity == null ? "NULL" : mCityEntity.getShortname());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void bindChildRecyclerView(BindChildRecyclerEvent event) {
        // The adapter must be a MultiTypeAdapter or this cast throws; its current child list
        // becomes the target for nested scrolling.
        ChildRecyclerView currentChildRecyclerView = ((MultiTypeAdapter) mRecyclerView.getAdapter()).getCurrentChildRecyclerView();
        mRecyclerView.setNestScrollChild(currentChildRecyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void bindSpeacherInit(SpeacherInitSuccessEvent event) {
        // Only the first row is redrawn when the speech engine reports it is ready.
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
        mLogger.info("createAdLoader");
    }

    private void loadAd() {
        mLogger.info("loadAd is called,city:{}", mCityEntity.getShowAddress());
    }

    @Override
    public void onPause() {
        super.onPause();
        mLogger.info("onPause:{}", mCityEntity == null ? "NULL" : mCityEntity.getShowAddress());
        try {
            // Compares by reference: scrolling back to the top and zeroing alpha happen only when
            // the activity's current city is another object than this fragment's. The alpha is set
            // on the shared event but not posted here. A failed cast or any other exception is
            // printed and swallowed so the pause continues.
            if (((HomeActivity) getActivity()).getCurrentCity() != mCityEntity) {
                scrollTop();
                mAlphaEvent.setAlpha(0);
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
            // When the last visible row is before the final adapter row, for example row 3 of 8
            // items, lazuRefresh is called; when row 7 is visible, only a debug line is logged.
            if (mLayoutManager.findLastVisibleItemPosition() < mAdapter.getItemCount() - 1) {
                mLogger.debug("onResume 刷新置顶:{}", mCityEntity == null ? "NULL" : mCityEntity.getShowAddress());
                lazuRefresh();
            } else {
                mLogger.debug("onResume 再看cpu模块{}", mCityEntity == null ? "NULL" : mCityEntity.getShowAddress());
            }
        }
        // The 500 ms delay lets the list settle; isResumed skips the ad-cache step if the fragment
        // was paused in the meantime.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && isResumed()) {
                    mAdapter.initAdCache(mRecyclerView);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLogger.info("onDestroy:{}", mCityEntity == null ? "NULL" : mCityEntity.getShowAddress());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterEvent();
        mLogger.info("onDestroyView:{}", mCityEntity == null ? "NULL" : mCityEntity.getShowAddress());
    }

    private void registerEvent() {
        // EventBus throws if the same subscriber registers twice, so the check makes repeated view
        // creation harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onMainFragmentHidden(MainFragmentHiddenEvent event) {
        // Both a matching reference and a non-null city are required, so an event carrying null
        // never scrolls a fragment that has no city.
        if (event.cityEntity == mCityEntity && mCityEntity != null) {
            scrollTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onSpecialLocation(HyLocationSpecialTag tag) {
    }

    @Override
    public void scrollTop() {
        // Nothing happens without a layout manager or when row 0 is already fully visible;
        // otherwise the list jumps to row 0 with no offset and stops passing scrolls to the nested
        // child.
        if (mLayoutManager == null || mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            return;
        }
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mRecyclerView.setDispatchToChild(false);
    }

    @Override
    public void observeTTS() {
        WeatherPlayer.get(getActivity()).playingTAGLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mLogger.info("playingTAGLive,tag:{},this is :{}", s, mCityEntity == null ? "NULL" : mCityEntity.getShortname());
                // Any change of the playing tag redraws the whole list rather than one row.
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


    private void lazuRefresh() {
        // Posted on the RecyclerView, so the flag changes only after 50 ms on the view's thread.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstLazy = false;
            }
        }, 50);
    }

    /**
     * 定位一次，单独更新城市
     */
    private void requestLocationAndRefresh() {
        // The fixed string is passed to the location service as the tag of this single request.
        HyLocationService.getInstance().specialRequest("NorbeLixFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onSpecialLocationError(HyLocationErrorSpecialEvent event) {
        mLogger.info("单独定位出错");
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mRefreshLayout == null) {
                    return;
                }
                boolean autoRefresh = mRefreshLayout.isAutoRefresh();
                boolean isGpsCity = mCityEntity != null && mCityEntity.getIsLocation();
                boolean isGpsGranted = PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION")
                        && PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION");
                // A location request is made only for a pull that is not an auto refresh, on a
                // location-based city, with both fine and coarse location granted; any other
                // combination falls through to the log branch.
                if (!autoRefresh && isGpsCity && isGpsGranted) {
                    mLogger.info("先定位，再刷新,city:{}", mCityEntity.getShortAddress());
                    requestLocationAndRefresh();
                } else {
                    // This branch logs "NULL" when there is no city.
                    mLogger.info("直接刷新city:{}，isAutoRefuesh:{},isGpsCity:{},isGpsGranted:{}",
                            mCityEntity == null ? "NULL" : mCityEntity.getShortAddress(),
                            autoRefresh, isGpsCity, isGpsGranted);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll callbacks can still arrive after the layout manager is cleared, so they
                // are ignored then.
                if (mLayoutManager == null) return;
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // header alpha grows over the first 1000px of scrolling, capped at 0.7
                float alpha = 1;
                if (firstVisibleItemPosition == 0) {
                    float scrollY = mRecyclerView.computeVerticalScrollOffset();
                    // Example: offset 350 gives 0.35; offset 800 gives 0.8, which the cap lowers
                    // to 0.7; once row 0 has scrolled off, alpha stays 1 and becomes 0.7.
                    if (scrollY <= 1000) {
                        alpha = (float) scrollY / 1000.0F;
                    }
                }
                alpha = Math.min(alpha, 0.7F);
                mAlphaEvent.setAlpha(alpha);
                EventBus.getDefault().post(mAlphaEvent);
            }
        });
    }


    private void showCache() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (mNetErrorView == null) {
            mNetErrorView = mViewStub.inflate();
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogger.info("net error click");
                    // The error view is hidden first and the refresh starts 200 ms later.
                    mNetErrorView.setVisibility(View.GONE);
                    mNetErrorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshLayout != null) {
                                mLogger.info("mNetErrorView.click 开始刷新");
                                // Starts refreshing with no delay, a 200 ms animation, a drag rate
                                // of 1 and not animation-only, so the refresh listener set in
                                // setListener is called.
                                mRefreshLayout.autoRefresh(0, 200, 1, false);
                            }
                        }
                    }, 200);
                }
            });
        }
        mLogger.info("show Net error after times");
        // A new Handler is made here, so the error view appears 300 ms later on the calling
        // thread, and only if it was inflated.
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

    private void initCache() {
    }
}
