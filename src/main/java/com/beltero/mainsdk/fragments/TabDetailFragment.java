/*
 * Shows the detail for one day of a multi-day forecast, filling the screen title, the lunar date,
 * the yi/ji text and the life-index heading for the chosen day. A day reaches selectDetail in two
 * ways: a tap in the day pager (initDateSelect) or a yyyy-MM-dd string passed under DATE_INDEX
 * (doBundle). onCreateView looks up the views and wires their listeners. onViewCreated, and
 * onHiddenChanged each time the fragment is shown again, read the arguments and take the current
 * city from the host. The host must be a HomeActivity, since getActivity() is cast to it.
 * mCityEntity, which doBundle and setData set, is shared state that selectDetail and loadWeather
 * read.
 */
package com.beltero.mainsdk.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.norbelix.module.bugly.Reporter;
import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.ConvertUtil;
import com.elvedex.common.HyStatusBarUtil;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.entity.YjEntity;
import com.elvedex.lunar.LunarDate;
import com.elvedex.lunar.LunarHelper;
import com.elvedex.views.ADGroup;
import com.elvedex.views.CirclePageIndicator;
import com.elvedex.views.TitleView;
import com.elvedex.views.forty.FortyCurveView;
import com.elvedex.views.forty.FortyWeatherViewPager;
import com.elvedex.views.forty.FortyWeatherWeekHeadView;
import com.elvedex.views.forty.listener.OnItemSelectedListener;
import com.elvedex.views.forty.objects.DrawDayItem;
import com.elvedex.views.qtview.HorizontalTrendView;
import com.beltero.mainsdk.activitys.HomeActivity;
import com.beltero.mainsdk.utils.TimeUtil;
import com.beltero.mainsdk.views.IndexItemView;
import com.beltero.mainsdk.views.NetView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多天预报详情
 */
public class TabDetailFragment extends BaseFragment {
    /**
     * Also names the slf4j logger below and is what myTag returns.
     */
    public static final String TAG = "TabDetailFragment";

    /**
     * Static, so every instance shares it; the pattern gives month and day with no zero padding
     * and is used for the screen title and the life-index heading.
     */
    static SimpleDateFormat indexFormat = UTCUtil.createSdf("M月d日");
    /**
     * Argument key for a yyyy-MM-dd string; doBundle removes it after reading, so a given date is
     * applied once even if the fragment is shown again.
     */
    public static final String DATE_INDEX = "DATE_INDEX";

    /**
     * City whose short address ends the title; loadWeather does nothing while it is null, and
     * selectDetail needs it non-null.
     */
    SelectedCityEntity mCityEntity;
    private TextView txt_today_temp, txt_today_desc;
    private IndexItemView index0;
    private IndexItemView index1;
    private IndexItemView index2;
    private IndexItemView index3;
    private IndexItemView index4;
    private IndexItemView index5;
    private IndexItemView index6;
    private IndexItemView index7;
    private IndexItemView index8;
    private LinearLayout layoutIndex0;

    private SmartRefreshLayout mSmartRefresh;

    private ImageView mFortyWdcImageView;
    private TextView mFortyWdcConditionView;
    private TextView mFortyWdcTemperatureView;
    private TextView mFortyDetailWind;
    private TextView mFortyWdcAqiView;
    private TextView mFortyWdcShiduName;
    private TextView mFortyWdcZwxName;
    private TextView mFortyWdcQyName;
    private TextView mFortyWdcRcName;
    private TextView mFortyWdcRlName;
    private TextView mFortyWdcNjdName;

    private TextView mFortyWdcShiduValue;
    private TextView mFortyWdcZwxValue;
    private TextView mFortyWdcQyValue;
    private TextView mFortyWdcRcValue;
    private TextView mFortyWdcRlValue;
    private TextView mFortyWdcNjdValue;

    private FortyCurveView mFortyView;
    TextView mLiveIndexTitleTextView;

    View mFortyHours;

    LinearLayout mTodayIndex;
    LinearLayout mTodayIndex2;
    LinearLayout mTodayIndex0;

    /**
     * Ad containers; initAdView loads a slot key into each, and setBottomAd can replace the bottom
     * one's content or hide it.
     */
    private ADGroup mADTop, mADBottom;
    private FortyWeatherWeekHeadView mHeadView;
    private NestedScrollView mScrollview;
    private FortyWeatherViewPager mFortyViewPager;
    private CirclePageIndicator mIndicator;
    /**
     * Stays null until mViewStub is inflated by loadWeather(true) or noNet; both check for null
     * first, because a ViewStub can be inflated only once.
     */
    private NetView mNetErrorView;
    private ViewStub mViewStub;
    private TitleView mTitleView;
    private HorizontalTrendView mQtHoursView;
    private TextView mTvHoursTitle;


    TextView mTextTips;


    LinearLayout mLunarGrop;
    TextView mLunarIndexItemLifeLunarTextView;
    TextView mLunarIndexItemLifeLunarYiView;
    TextView mLunarIndexItemLifeLunarJiView;

    /**
     * Per-instance yyyy-MM-dd format, used both to format a picked day and to parse the DATE_INDEX
     * string, so both paths give selectDetail the same shape of key.
     */
    SimpleDateFormat sdf = UTCUtil.createSdf("yyyy-MM-dd");
    /**
     * Ten seconds, as 1000 * 10 milliseconds.
     */
    private static final int AD_DELAY = 1000 * 10;

    int indexIncludeYest = 0;
    /**
     * Reset to 0 by doBundle when the arguments carry no date.
     */
    int index = 0;
    int lastShowIndex = -1;
    /**
     * Pixel height of one week row, taken from 114dp in initView; at a density of 3 it is 342 px,
     * and the scroll listener uses it as the unit for sliding the header.
     */
    int weekViewHeight;


    DrawDayItem mCurrentSelected;

    private static Logger logger = LoggerFactory.getLogger(TabDetailFragment.TAG);

    /**
     * Creates the fragment with no arguments; a caller that wants a particular day must add
     * DATE_INDEX through setArguments.
     */
    public static BaseFragment newInstance() {
        return new TabDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from XML are not applied; the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.tb_detail_fragment, null);
        // initView must run first, because initDateSelect and initScroll use the pager and scroll
        // view it assigns; a failure is sent to Reporter and the view is still returned.
        try {
            initView(view);
            initTitle(view);
            initDateSelect();
            initScroll();
        } catch (Exception e) {
            Reporter.report("TabDetailFragment create exception:" + e.getMessage());
        }
        return view;
    }


    private void initDateSelect() {
        mFortyViewPager.setSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onSelected(DrawDayItem item) {
                try {
                    // The daily time is in seconds and is multiplied by 1000 for Calendar; for
                    // example, 1,700,000,000 becomes 1,700,000,000,000 ms.
                    long time = item.getDailyWeather().getTime();
                    Calendar calendar = UTCUtil.createGMT8();
                    calendar.setTimeInMillis(time * 1000L);
                    String cDate = sdf.format(calendar.getTime());
                    // This local shadows the index field and holds the month-day label, not a
                    // position.
                    String index = indexFormat.format(calendar.getTime());
                    logger.info("select date:{}", cDate);
                    selectDetail(cDate, index, calendar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * An empty date is ignored. Otherwise the weather card, life index and lunar section are
     * filled in that order, and the title is then set to the month-day label, a space and the
     * city's short address.
     */
    private void selectDetail(String cDate, String index, Calendar calendar) {
        if (TextUtils.isEmpty(cDate)) {
            return;
        }

        logger.info("selectDetail,date:{}", cDate);
        setWeatherCard(cDate, calendar);
        setLifeIndex(cDate, index);
        setLunarDate(cDate, calendar);

        mTitleView.setTitle(indexFormat.format(calendar.getTime()) + " " + mCityEntity.getShortAddress());

    }


    /**
     * True only when ret is non-null and contains cDate anywhere as a substring, so a longer
     * timestamp string that starts with the yyyy-MM-dd key still matches.
     */
    private boolean checkDate(String ret, String cDate) {
        return ret != null && ret.contains(cDate);
    }

    private void setLunarDate(String cDate, Calendar calendar) {

        try {

            // Today's date is formatted with the same sdf, so a plain string equality tells
            // whether the chosen day is today.
            Calendar tcal = UTCUtil.createGMT8();
            String tDate = sdf.format(tcal.getTime());

            // LunarHelper returns the lunar date as an int array, which LunarDate turns into its
            // display text.
            int[] lunarDate = LunarHelper.calculateLunarDate(calendar);
            String resultDate = LunarDate.getNormalLunarDateString(lunarDate);
            mLunarIndexItemLifeLunarTextView.setText(resultDate);
            if (tDate != null && tDate.equals(cDate)) {
                // The heading reads "today's life index" for the current day; any other day gets
                // its month-day label in front of the same suffix.
                mLiveIndexTitleTextView.setText("今天生活指数");
            } else {
                mLiveIndexTitleTextView.setText(indexFormat.format(calendar.getTime()) + "生活指数");

            }

            YjEntity yjObserver = TimeUtil.getYJ(calendar);
            // Defaults used when TimeUtil gives no entry, or gives an empty yi or ji; each field
            // falls back on its own.
            String yi = "诸事不宜";
            String ji = "无";
            if (yjObserver != null) {
                if (!TextUtils.isEmpty(yjObserver.getYi())) {
                    yi = yjObserver.getYi();
                }

                if (!TextUtils.isEmpty(yjObserver.getJi())) {
                    ji = yjObserver.getJi();
                }
            }
            // Entries separated by dots in the source text are shown separated by spaces.
            mLunarIndexItemLifeLunarYiView.setText(yi.replace(".", " "));
            mLunarIndexItemLifeLunarJiView.setText(ji.replace(".", " "));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23; on older devices the week header
     * never slides and the indicator stays as laid out.
     */
    private void initScroll() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (mHeadView == null && mHeadView == null) {
                        return;
                    }
                    int space = weekViewHeight;
                    int space1 = weekViewHeight * 1;
                    int space2 = weekViewHeight;
                    // the week header slides up by at most two week rows
                    int totalHeight = space + space1;
                    // With h = weekViewHeight, the header stays put while scrollY <= h, then
                    // follows the scroll up until scrollY reaches 3h, and after that stays fixed
                    // at -2h. With h = 342, scrollY 500 gives -158 and scrollY 1200 gives -684.
                    if (scrollY - space2 <= 0) {
                        mHeadView.setTranslationY(0f);
                    } else if (scrollY - space1 <= 0) {
                        mHeadView.setTranslationY(0f);
                    } else if (scrollY - space1 < totalHeight) {
                        mHeadView.setTranslationY(-(scrollY - space1));
                    } else {
                        mHeadView.setTranslationY(-totalHeight);
                    }

                    // The indicator is hidden from scrollY = h - 1 onward (341 when h = 342); each
                    // branch checks the current visibility so that setVisibility runs only on a
                    // change.
                    if (scrollY >= weekViewHeight - 1) {
                        if (mIndicator.getVisibility() != View.INVISIBLE) {
                            mIndicator.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (mIndicator.getVisibility() != View.VISIBLE) {
                            mIndicator.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // doBundle runs before setData because it may call selectDetail, which uses the
        // mCityEntity that doBundle has just set.
        initModel();
        initAdView();
        logger.info("onVIewCreated......");
        doBundle(getArguments());
        setData(true);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logger.info("onHidden:{}", hidden);
        // When the fragment is shown again, the arguments are read once more, since a caller may
        // have put a new DATE_INDEX while it was hidden.
        if (!hidden) {
            doBundle(getArguments());
            setData(true);
        }
        // Runs on both hide and show, so the next time the page appears it starts at the top.
        scrollTop();
    }

    @Override
    public String myTag() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initModel() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        mFortyHours = view.findViewById(R.id.forty_hours);

        mTextTips = view.findViewById(R.id.forty_forecast_description_text_view);
        // Computed before any scroll can happen, because the scroll listener reads this value.
        weekViewHeight = ConvertUtil.dip2px(getActivity(), 114);

        mFortyViewPager = view.findViewById(R.id.forty_weather_calendar_view_pager);
        mIndicator = view.findViewById(R.id.forty_weather_calendar_indicator);
        // Binds the page indicator to the day pager, so its dots follow the pager's pages.
        mIndicator.setViewPager(mFortyViewPager);

        mHeadView = view.findViewById(R.id.forty_weather_week_head_view);

        mADTop = view.findViewById(R.id.ad_top);
        mADBottom = view.findViewById(R.id.ad_bottom);
        mScrollview = view.findViewById(R.id.scroll_view);

        mViewStub = view.findViewById(R.id.net_error);

        mTitleView = view.findViewById(R.id.title_view);
        mTitleView.setLeftMenu(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the activity's back handling, so the host decides
                // what back does.
                getActivity().onBackPressed();
            }
        });


        mQtHoursView = view.findViewById(R.id.qt_hours_view);

        mTvHoursTitle = view.findViewById(R.id.hours_root);

        mFortyWdcImageView = view.findViewById(R.id.forty_wdc_image_view);
        mFortyWdcConditionView = view.findViewById(R.id.forty_wdc_condition_view);
        mFortyWdcTemperatureView = view.findViewById(R.id.forty_wdc_temperature_view);
        mFortyDetailWind = view.findViewById(R.id.forty_detail_wind);
        mFortyWdcAqiView = view.findViewById(R.id.forty_wdc_aqi_view);


        mFortyWdcShiduName = view.findViewById(R.id.forty_wdc_shidu_name);
        mFortyWdcShiduValue = view.findViewById(R.id.forty_wdc_shidu_value);
        mFortyWdcZwxName = view.findViewById(R.id.forty_wdc_zwx_name);
        mFortyWdcZwxValue = view.findViewById(R.id.forty_wdc_zwx_value);
        mFortyWdcQyName = view.findViewById(R.id.forty_wdc_qy_name);
        mFortyWdcQyValue = view.findViewById(R.id.forty_wdc_qy_value);
        mFortyWdcRcName = view.findViewById(R.id.forty_wdc_rc_name);
        mFortyWdcRcValue = view.findViewById(R.id.forty_wdc_rc_value);
        mFortyWdcRlName = view.findViewById(R.id.forty_wdc_rl_name);
        mFortyWdcRlValue = view.findViewById(R.id.forty_wdc_rl_value);
        mFortyWdcNjdName = view.findViewById(R.id.forty_wdc_njd_name);
        mFortyWdcNjdValue = view.findViewById(R.id.forty_wdc_njd_value);
        mFortyView = view.findViewById(R.id.forty_forecast_curve_view);


        mLiveIndexTitleTextView = view.findViewById(R.id.live_index_title_text_view);
        mLunarIndexItemLifeLunarTextView = view.findViewById(R.id.lunar_index_item_life_lunar_text_view);
        mLunarIndexItemLifeLunarYiView = view.findViewById(R.id.lunar_index_item_life_lunar_yi_view);
        mLunarIndexItemLifeLunarJiView = view.findViewById(R.id.lunar_index_item_life_lunar_ji_view);
        // Both mTodayIndex0 and layoutIndex0, assigned further down, hold the view with id
        // layout_index_0.
        mTodayIndex0 = view.findViewById(R.id.layout_index_0);
        mTodayIndex = view.findViewById(R.id.live_today);
        mTodayIndex2 = view.findViewById(R.id.live_today2);
        mLunarGrop = view.findViewById(R.id.lunar_index_item_container_view);

        mSmartRefresh = view.findViewById(R.id.smart_refresh);
        // The content does not respond to input while a load or refresh is running.
        mSmartRefresh.setDisableContentWhenLoading(true);
        mSmartRefresh.setDisableContentWhenRefresh(true);

        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh calls loadWeather with bInit false, so the network-error view
                // is left untouched and only the refresh is closed.
                loadWeather(false);
            }
        });

        layoutIndex0 = view.findViewById(R.id.layout_index_0);
        index0 = view.findViewById(R.id.index_0);
        index1 = view.findViewById(R.id.index_1);
        index2 = view.findViewById(R.id.index_2);
        index3 = view.findViewById(R.id.index_3);
        index4 = view.findViewById(R.id.index_4);

        index5 = view.findViewById(R.id.index_5);
        index6 = view.findViewById(R.id.index_6);
        index7 = view.findViewById(R.id.index_7);
        index8 = view.findViewById(R.id.index_8);
        txt_today_temp = view.findViewById(R.id.txt_today_temp);
        txt_today_desc = view.findViewById(R.id.txt_today_desc);
    }

    private void setData(boolean bToGetWeather) {
        logger.info("================setData=======================");
        // The host is cast to HomeActivity; if it has no current city, the earlier mCityEntity is
        // kept.
        SelectedCityEntity city = ((HomeActivity) getActivity()).getCurrentCity();

        if (city == null) {
            return;
        }
        mCityEntity = city;
        if (city == null) {
            logger.info("currentCity is null");
        }

    }

    private void setWeatherCard(String cDate, Calendar calendar) {

    }


    private void loadWeather(boolean bInit) {
        if (mCityEntity == null) {
            return;
        }
        if (bInit) {
            // The stub is inflated on the first initial load only; a tap on the resulting view
            // retries with bInit true.
            if (mNetErrorView == null) {
                mNetErrorView = (NetView) mViewStub.inflate();
                mNetErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logger.info("net error click");
                        loadWeather(true);
                    }
                });
            }
            mNetErrorView.showLoading();
            mNetErrorView.setVisibility(View.VISIBLE);
        }
        // No weather source: the refresh ends at once.
        mSmartRefresh.finishRefresh();
    }

    private void noNet(boolean bInit) {
        if (mNetErrorView == null) {
            mNetErrorView = (NetView) mViewStub.inflate();
            // The retry shows the loading state at once; 700 ms later, on a Handler bound to the
            // current thread's looper, it fills mCityEntity from the activity if it is still null.
            mNetErrorView.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.info("net error click");
                    mNetErrorView.showLoading();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mCityEntity == null) {
                                mCityEntity = ((HomeActivity) getActivity()).getCurrentCity();
                            }
                        }
                    }, 700);
                }
            });

        }
        logger.info("show Net error");
        mNetErrorView.setVisibility(View.VISIBLE);
        // The loading state appears only for an initial load with a known city; in every other
        // case the error state is shown.
        if (bInit && mCityEntity != null) {
            mNetErrorView.showLoading();
        } else {
            mNetErrorView.showNetError();
        }
    }

    private void doBundle(Bundle arguments) {
        // Null arguments leave everything as it was; a null city from the host returns before
        // mCityEntity changes, on both branches.
        if (arguments != null) {
            if (arguments.containsKey(DATE_INDEX)) {
                String dateStr = arguments.getString(DATE_INDEX);
                logger.info("doBundle dateStr:{}", dateStr);
                // Removing the key after reading it keeps a later onHiddenChanged from showing the
                // same day again.
                arguments.remove(DATE_INDEX);
                SelectedCityEntity city = ((HomeActivity) getActivity()).getCurrentCity();

                if (city == null) {
                    return;
                }
                mCityEntity = city;
                // With no forecast in the day pager, the asked-for day is shown directly.
                try {
                    Calendar calendar = UTCUtil.createGMT8();
                    // A date string that cannot be parsed as yyyy-MM-dd throws here; the error is
                    // printed and no day is selected.
                    calendar.setTime(sdf.parse(dateStr));
                    selectDetail(dateStr, indexFormat.format(calendar.getTime()), calendar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SelectedCityEntity city = ((HomeActivity) getActivity()).getCurrentCity();
                if (city == null) {
                    return;
                }
                mCityEntity = city;
                index = 0;
            }
        }
    }

    private void scrollTop() {

        if (mScrollview != null) {
            // Resets the scroll; the week header then returns to translation 0 on the next scroll
            // callback.
            mScrollview.scrollTo(0, 0);
        }
        if (mFortyViewPager != null) {
            // Makes the pager focusable, but not in touch mode, and requests focus for it.
            mFortyViewPager.setFocusable(true);
            mFortyViewPager.setFocusableInTouchMode(false);
            mFortyViewPager.requestFocus();
        }
    }

    private void initTitle(View view) {
        // Adds the status bar height as top padding, so the title and content start below the
        // status bar.
        int statusBarHeight = HyStatusBarUtil.getStatusBarHeight(getActivity());
        view.findViewById(R.id.content_view).setPadding(0, statusBarHeight, 0, 0);

    }

    private void initAdView() {

        // Slot keys for the upper and lower ad positions; both are loaded again on every
        // onViewCreated.
        mADTop.loadAd("ad_info_lr_40days_1");
        mADBottom.loadAd("ad_info_big_40days_2");
    }

    private void setLifeIndex(String cDate, String index) {

    }

    private void setTopAd(View ad) {


    }


    private void setBottomAd(View ad) {
        // Old content is always cleared first, so at most the one given ad view stays in the
        // container.
        mADBottom.removeAllViews();
        if (ad != null) {
            try {
                // addView throws if the child already has a parent, so the ad's current parent is
                // emptied first; this removes every child of that parent, not only the ad.
                ViewGroup viewGroup = (ViewGroup) ad.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mADBottom.addView(ad);
            if (mADBottom.getVisibility() != View.VISIBLE) {
                mADBottom.setVisibility(View.VISIBLE);
            }
        } else {
            // A null ad collapses the container with GONE, so it takes up no space in the layout.
            if (mADBottom.getVisibility() != View.GONE) {
                mADBottom.setVisibility(View.GONE);
            }
        }
    }

}
