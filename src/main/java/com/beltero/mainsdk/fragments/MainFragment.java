/*
 * Runs the weather home screen: a pager with one page per chosen city, a title bar showing the
 * current page's city, and detail pages opened over it. onCreateView builds the views, listeners
 * and status bar layout. onViewCreated then loads the cities into the adapter, subscribes to
 * EventBus and handles any widget or push launch arguments. Other screens steer it through
 * EventBus events that reload cities, jump to a city, switch titles or open AQI and forecast
 * details, all on the main thread. mCitys holds the page order that every position lookup and
 * title update reads. Teardown unregisters events, clears pending handler posts and drops the view
 * references.
 */
package com.beltero.mainsdk.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.norbelix.ui.mainsdk.R;

import com.teldalin.apptools.AppTools;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.common.AppConfig;
import com.elvedex.common.ConvertUtil;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.events.ModifyCityEvent;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.view.SafeViewPager;
import com.elvedex.views.CirclePageIndicator;
import com.beltero.mainsdk.activitys.CityMenuActivity;
import com.beltero.mainsdk.activitys.HomeActivity;
import com.beltero.mainsdk.adapters.BaseWeatherFragmentAdapter;
import com.beltero.mainsdk.adapters.hy.NorbeLixFragmentAdapter;
import com.beltero.mainsdk.dialogs.WeatherAlertDialog;
import com.beltero.mainsdk.events.AlphaEvent;
import com.beltero.mainsdk.events.AqiDetailEvent;
import com.beltero.mainsdk.events.JumpCityEvent;
import com.beltero.mainsdk.events.LottieEvent;
import com.beltero.mainsdk.events.PushNotificationEvent;
import com.beltero.mainsdk.events.SelectedCityEvent;
import com.beltero.mainsdk.events.TitleShowEvent;
import com.beltero.mainsdk.events.WeatherDetailEvent;
import com.beltero.mainsdk.events.WidgetNotificationEvent;
import com.beltero.mainsdk.utils.WeatherUtil;
import com.beltero.mainsdk.views.WeatherAnimationView;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainFragment extends BaseFragment {

    /**
     * Identifies this fragment: AlphaEvents are applied only when their tag equals it, and myTag
     * returns it.
     */
    public static final String TAG = "MAIN_FRAGMENT";
    Logger mLogger = LoggerFactory.getLogger("MainFragment");
    /************  标题栏   ****************/
    WeatherAnimationView mLottie;
    //标题 title layout
    View mTitle1;
    //通用标题
    View mTitle2;
    private ImageView mTitleLocation;//标题左侧定位ICON
    private ImageView mIvBlueBg;//蓝色背景
    private ImageView mIvMenu;//菜单
    private ImageView mIvAddCitys;//添加更多
    private ImageView mIvFeedBack;// 反馈
    private TextView mTvSelectCity;//当前城市名称
    /*************** fragments **************/
    private SafeViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private View mContentView;
    /***** ad view init  *****/
    ImageView mTitleAdWeaImg;
    TextView mTitleAdCity, mTitleAdTemp;
    ImageView mTitleAdLocImg;
    TextView mTitleAdBackWea;
    /**
     * Created in onCreateView and set to null in onDestroyView; the delayed alert post checks it
     * for null, so nothing is scheduled once the view is gone.
     */
    Handler mHandler;
    /**
     * Rebuilt in every initViews; destoryView clears it.
     */
    BaseWeatherFragmentAdapter mViewPagerAdapter;
    /**
     * The chosen cities in page order, as last handed to the pager adapter.
     */
    List<SelectedCityEntity> mCitys = new ArrayList<>();
    long resumeTime = System.currentTimeMillis();

    public static BaseFragment newInstance() {
        return new MainFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHandler = new Handler();
        // Inflated without a parent; the fragment host attaches the returned view.
        mContentView = inflater.inflate(R.layout.main_content_activity, null);

        // Reports a "weatherPage" analytics event carrying the app channel each time the view is
        // created.
        Map<String, Object> map = new HashMap<>();
        map.put("channel", AppTools.getChannel());
        MobclickAgent.onEventObject(getContext(), "weatherPage", map);

        // initViews must run first, because initListener and initTitle use the views it looks up.
        initViews();
        initListener();
        initTitle();
        resumeTime = System.currentTimeMillis();
        mLogger.debug("onCreatedView");
        return mContentView;
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void playLottie(LottieEvent event) {
        mLogger.info("===> LottieEvent:{}", event.getWeather());
        mLottie.playAnimation(event.getWeather());
    }


    @Override
    public void onPause() {
        super.onPause();
        WeatherUtil.create().dismissAlertDialog();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            try {
                mViewPager.getCurrentItem();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTitle() {
        // Makes the status bar fully transparent (alpha 0) over this fragment and offsets the
        // title group so the status bar does not cover it.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, mContentView.findViewById(R.id.title_group));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLogger.debug("onViewCreated");
        // initData must run before doBundle: jumps look up positions in mCitys, and before the
        // cities are loaded every lookup falls back to page 0.
        initData();
        registerEventBus();
        doBundle(getArguments());
        AppHelper.getMemoryInfo();//当前内存
    }

    /**
     * Handles one launch argument, either a widget tap ("action") or a push payload
     * ("PushNotification"), checked in that order, so a bundle with both only handles the widget.
     * Each key is removed after use so the fragment's stored arguments do not repeat the jump when
     * the view is recreated.
     */
    private void doBundle(Bundle bundle) {
        mLogger.info("doBundle");
        if (null != bundle) {
            if (bundle.containsKey("action")) {
                mLogger.info("doBundle ... setWidgetCity");
                showWidgetCity();
                bundle.remove("action");
            } else if (bundle.containsKey("PushNotification")) {
                showPushCity(bundle.getSerializable("PushNotification"));
                bundle.remove("PushNotification");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mLogger.error("onResume================================");
    }

    private void initListener() {
        mIvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherUtil.showFeedBack(getActivity());
            }
        });

        mIvAddCitys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityMenuActivity.start(getActivity());
            }
        });

        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens or closes the city drawer of the home screen.
                ((HomeActivity) getActivity()).changeMenu();
            }
        });

        // Refreshes both titles whenever the user settles on another city page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setCurrentCity("pageChanged");
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLogger.info("onDestoryVIew");
        // The guard lets teardown run even when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (null != mHandler) {
            // Drops pending posts such as the one-second alert dialog, so none runs against a
            // destroyed view.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        // Clears view and adapter references; getCurrentCity and setCurrentCity check for null, so
        // late events become no-ops.
        destoryView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onAlphaChanged(AlphaEvent event) {
        // Only events tagged for this fragment change the blue background; all are logged.
        if (TAG.equals(event.getTAG())) {
            mIvBlueBg.setAlpha(event.getAlpha());
        }
        mLogger.info("setAlpha:{},this.Tag:{},event.getTag:{}", event.getAlpha(), TAG, event.getTAG());
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onCitySelected(SelectedCityEvent event) {
        // Jumps without animation, then closes the drawer; the cast requires the host to be
        // HomeActivity.
        mViewPager.setCurrentItem(event.getCityPosition(), false);
        ((HomeActivity) getActivity()).changeMenu(false);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onWidgetNotificationEvent(WidgetNotificationEvent event) {
        mLogger.info("onWidgetNotificationEvent:1");
        showWidgetCity();
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onTitleShowEvent(TitleShowEvent event) {
        mLogger.info("onTitleShowEvent:{}", event.isLastItem);
        // Title 1 shows on every page but the last item; on the last item title 2 takes over and
        // gets the city name again. INVISIBLE keeps the hidden title's space in the layout.
        if (!event.isLastItem) {
            mTitle1.setVisibility(View.VISIBLE);
            mTitle2.setVisibility(View.INVISIBLE);
        } else {
            mTitle2.setVisibility(View.VISIBLE);
            mTitle1.setVisibility(View.INVISIBLE);
            setCurrentCity("onTitleShowEvent");
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onPushNotificationEvent(PushNotificationEvent event) {
        mLogger.info("onPushNotificationEvent");
        String cityId = event.mCityId;
        // A push without a city id is ignored entirely, including its alert.
        if (TextUtils.isEmpty(cityId)) {
            return;
        }
        // An id that WidgetHelper cannot resolve leaves the page unchanged and shows no alert.
        SelectedCityEntity cityEntity = WidgetHelper.getCity(cityId);
        if (null != cityEntity) {
            jumpCity(cityEntity);
            // A missing or unparsable flag counts as false, so no dialog is shown.
            final boolean isAlert = ConvertUtil.string2Boolean(event.mIsAlert, false);
            if (mHandler != null) {
                // Waits 1000 ms after the jump before showing the alert. Any exception while
                // building or showing the dialog is printed and dropped.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isAlert) {
                                String message = event.mAlertMessage;
                                String title = event.mAlertTitle;
                                int resId = getAlertImg(event.mAlertColor);
                                WeatherAlertDialog dialog = new WeatherAlertDialog();
                                dialog.setData(title, resId, message);
                                dialog.show(getChildFragmentManager(), "weather_alert_city");
                                mLogger.info("预警弹窗，message：{}", message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);


            }
        }
    }

    /**
     * Maps an alert colour name to its icon. For example "orange" gives waring_orage_no, while an
     * unlisted name such as "green" keeps the blue default.
     */
    private int getAlertImg(String alertColor) {
        int resId = R.drawable.waring_blue_no;
        switch (alertColor) {
            case "blue":
                resId = R.drawable.waring_blue_no;
                break;
            case "yellow":
                resId = R.drawable.waring_yellow_no;
                break;
            case "orange":
                resId = R.drawable.waring_orage_no;
                break;
            case "red":
                resId = R.drawable.waring_red_no;
                break;
        }
        return resId;
    }

    private void showWidgetCity() {

        // When WidgetHelper returns no city, the pager stays on its current page.
        SelectedCityEntity cityEntity = WidgetHelper.getWidgetCity();
        if (null != cityEntity) {
            jumpCity(cityEntity);
        }
    }

    private void showPushCity(Object o) {
        // Only a PushNotificationEvent payload is acted on, through the same path as a
        // bus-delivered push; any other object is ignored.
        if (null != o && o instanceof PushNotificationEvent) {
            onPushNotificationEvent((PushNotificationEvent) o);
        }
    }

    private void destoryView() {
        mTitle1 = null;
        mTitle2 = null;
        mLottie = null;
        mTitleLocation = null;
        mIvBlueBg = null;
        mIvMenu = null;
        mIvAddCitys = null;
        mIvFeedBack = null;
        mTvSelectCity = null;
        mViewPager = null;
        mIndicator = null;

        mTitleAdWeaImg = null;
        mTitleAdCity = null;
        mTitleAdCity = null;
        mTitleAdTemp = null;
        mTitleAdLocImg = null;
        mTitleAdBackWea = null;
        mViewPagerAdapter = null;
    }

    private void initViews() {
        // These two views are the pair that onTitleShowEvent toggles.
        mTitle1 = mContentView.findViewById(R.id.title_layout);
        mTitle2 = mContentView.findViewById(R.id.title_ad);

        // The adapter is rebuilt on every view creation. The second argument 1 is passed unchanged
        // to NorbeLixFragmentAdapter.
        mViewPagerAdapter = new NorbeLixFragmentAdapter(getChildFragmentManager(), 1);
        mLottie = (WeatherAnimationView) mContentView.findViewById(R.id.lottie);
        // In the AppConfig.isAppSS build the animation gets 80 dp of bottom padding, converted to
        // pixels for this screen.
        if (AppConfig.isAppSS()) {
            mLottie.setPadding(0, 0, 0, ConvertUtil.dip2px(getActivity(), 80));
        }
        mTitleLocation = (ImageView) mContentView.findViewById(R.id.iv_location);
        mIvBlueBg = (ImageView) mContentView.findViewById(R.id.iv_blue_bg);
        mIvMenu = (ImageView) mContentView.findViewById(R.id.iv_menu);
        mIvAddCitys = (ImageView) mContentView.findViewById(R.id.iv_add_citys);
        mIvFeedBack = (ImageView) mContentView.findViewById(R.id.iv_feedBack);
        mTvSelectCity = (TextView) mContentView.findViewById(R.id.tv_select_city);
        mViewPager = (SafeViewPager) mContentView.findViewById(R.id.vp_weathers);
        // The adapter must be set here, before initData binds the indicator to the pager.
        mViewPager.setAdapter(mViewPagerAdapter);
        mIndicator = (CirclePageIndicator) mContentView.findViewById(R.id.circle_indicator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        try {
                            mViewPager.getCurrentItem();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        mTitleAdWeaImg = (ImageView) mContentView.findViewById(R.id.home_weather_news_title_weather_view);
        mTitleAdCity = (TextView) mContentView.findViewById(R.id.home_weather_news_title_city_view);
        mTitleAdTemp = (TextView) mContentView.findViewById(R.id.home_weather_news_title_temp_view);
        mTitleAdLocImg = (ImageView) mContentView.findViewById(R.id.home_weather_news_title_location_view);
        mTitleAdBackWea = (TextView) mContentView.findViewById(R.id.home_weather_news_title_back_view);
        // The "back" view in title 2 scrolls the current city's page back to its top; any
        // exception from the adapter lookup is printed and ignored.
        mTitleAdBackWea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mViewPagerAdapter.getCurrentFragment().scrollTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void initData() {
        // When AppHelper.checkCollection accepts the child fragment list, as it may after a state
        // restore, the adapter restores those fragments before new data is set.
        if (AppHelper.checkCollection(getChildFragmentManager().getFragments())) {
            mViewPagerAdapter.restoreFragment();
        }
        // Cities are loaded before the titles read the current page, and the indicator is bound
        // last so it sees the filled adapter.
        loadCitys();
        setCurrentCity("initData");
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * An entity that is null or not in mCitys sends the pager to page 0, without animation.
     */
    public void jumpCity(SelectedCityEntity cityEntity) {
        mViewPager.setCurrentItem(getCityItem(cityEntity), false);
    }

    public void jumpCity(String cityId, boolean isLocation) {
        mViewPager.setCurrentItem(getCityItem(cityId, isLocation), false);

    }


    private int getCityItem(SelectedCityEntity cityEntity) {
        if (cityEntity == null) {
            return 0;
        }
        return getCityItem(cityEntity.getCityId(), cityEntity.getIsLocation());
    }

    /**
     * Both the id and the location flag must match, because the same city can appear once as the
     * located city and once as an added one. Example: for pages [A located, B, A added], a jump to
     * (A, false) gives 2, and a city not in the list gives 0.
     */
    private int getCityItem(String cityId, boolean isLocation) {
        for (int i = 0; i < mCitys.size(); i++) {
            SelectedCityEntity city = mCitys.get(i);
            if (city.getIsLocation() == isLocation && TextUtils.equals(city.getCityId(), cityId)) {
                return i;
            }
        }
        return 0;
    }

    private void loadCitys() {
        // Replaces the list, and the adapter receives the same reference, so pager positions and
        // lookups share one order.
        mCitys = SelectedCityManager.create().getCitys();
        mViewPagerAdapter.setData(mCitys);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onModifyCityEvent(ModifyCityEvent event) {
        mLogger.info("oNModifyCity begin:{}，i是Location:{}", System.currentTimeMillis(), event.isLocation());
        // Reloads the pages first, so the jump and the title refresh see the changed list; a
        // failed jump is logged and the titles are still refreshed.
        loadCitys();
        try {
            if (event.isJump()) {//城市跳转
                jumpCity(event.getCityID(), event.isLocation());
            }

        } catch (Exception e) {
            e.printStackTrace();
            mLogger.info("setData error:", e);
        }
        setCurrentCity("setDataDelay");

    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onJumpCityEvent(JumpCityEvent event) {
        jumpCity(event.getmCity());
    }


    public SelectedCityEntity getCurrentCity() {
        // Returns null when the view is gone or AppHelper.checkCollection rejects the current
        // index for mCitys.
        if (mViewPager == null || !AppHelper.checkCollection(mCitys, mViewPager.getCurrentItem())) {
            return null;
        }
        return mCitys.get(mViewPager.getCurrentItem());
    }


    /**
     * Shows the current page's city in both titles, with the location icon for the located city.
     */
    private void setCurrentCity(String reason) {
        SelectedCityEntity city = getCurrentCity();
        mLogger.info("setCurrentCity:{},city:{}", reason, city == null ? null : city.getShortAddress());
        // Stops when there is no city or the views have already been cleared.
        if (city == null || mTvSelectCity == null) return;
        mTvSelectCity.setText(city.getShortAddress());
        mTitleAdCity.setText(city.getShortAddress());
        // The location icon in both titles is VISIBLE for the located city and GONE, taking no
        // space, for any other.
        int loc = city.getIsLocation() ? View.VISIBLE : View.GONE;
        mTitleLocation.setVisibility(loc);
        mTitleAdLocImg.setVisibility(loc);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onAqiDetailEvent(AqiDetailEvent event) {
        showDetail(AqiAqalityFragment.newInstance(), AqiAqalityFragment.TAG);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onWeatherDetailEvent(WeatherDetailEvent event) {
        // The forecast detail page receives the event's date under DATE_INDEX.
        BaseFragment page = TabDetailFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(TabDetailFragment.DATE_INDEX, event.getDate());
        page.setArguments(args);
        showDetail(page, TabDetailFragment.TAG);
    }

    /**
     * Opens a detail page over the weather tab in the same container; back pops it and shows this
     * tab again.
     */
    private void showDetail(Fragment page, String tag) {
        // Skips the request while this tab is hidden, as when a detail page already covers it, or
        // when a page with the same tag exists, so repeated taps do not stack pages.
        if (isHidden() || getParentFragmentManager().findFragmentByTag(tag) != null) return;
        // The detail is added to this fragment's own container id. The back stack entry reverses
        // both the hide and the add. commitAllowingStateLoss lets the transaction go through even
        // after state has been saved, at the risk of it being lost on restore.
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), page, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    @Override
    public String myTag() {
        return TAG;
    }

    private void checkUpdate(){
    }
}
