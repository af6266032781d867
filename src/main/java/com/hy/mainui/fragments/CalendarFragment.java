/*
 * Runs the calendar home tab: a month calendar whose selected date drives a header (lunar date,
 * week number, ganzhi), a local yi/ji almanac panel, work/rest and birthday markers, a fortune
 * panel, a tools grid, an upcoming-festivals card, a weather header and several ad slots.
 * onViewCreated finds the views, wires the listeners and attaches LiveData observers to
 * CalendarModule, then calls loadData for the selected date. Each later selection calls loadData
 * again; it fills the local parts at once and starts network requests whose results come back
 * through those observers. mBanXiu keeps the latest work/rest markers, and showBirthday lays
 * birthday marks over a copy of it. The stored user in CalGlobalGlobal decides whether fortune
 * data is requested and which fortune layout is shown. The guarded EventBus registration lets
 * city-change and location events refresh the weather header, and onDestroyView unregisters it.
 */
package com.hy.mainui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.hycalendar.mainui.R;
import cn.norbelix.module.bugly.BuglyUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.LunarCalendar;
import com.haibin.calendarview.LunarUtil;
import com.teldalin.apptools.AdsLoad;
import com.teldalin.apptools.AppTools;
import com.teldalin.apptools.GetJson;
import com.teldalin.apptools.TokenUtils;
import com.teldalin.apptools.WeChat;
import com.hy.custom.CalendarViewUtil;
import com.hy.custom.entity.LineEntity;
import com.hy.mainui.activitys.AboutUsActivity;
import com.hy.mainui.activitys.HomeActivity;
import com.hy.mainui.activitys.NetworkRequestListener;
import com.hy.mainui.adapters.CalendarToolsAdapter;
import com.hy.mainui.cache.CalGlobalGlobal;
import com.hy.mainui.presenters.CalendarPresenter;
import com.hy.mainui.simple.SimpleCalendarSelectListener;
import com.hy.mainui.utils.CalendarUtil;
import com.hy.mainui.utils.LuckyInsertTools;
import com.hy.mainui.utils.SchemeUtil;
import com.hy.mainui.utils.TimeTools;
import com.hy.mainui.utils.WeekUtil;
import com.hy.mainui.views.HolidaysCard;
import com.elvedex.WebActivity;
import com.elvedex.YiJiData;
import com.elvedex.calendar.CircleProgressBar.CircleProgressBar;
import com.elvedex.calendar.dialog.OnTimeSelectListener;
import com.elvedex.calendar.dialog.PickViewDialog;
import com.elvedex.calendar.views.CalendarTitleView;
import com.elvedex.calendar.views.calendaryi.YJView;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.ToastCompat;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.data.responses.CalendarResponse;
import com.elvedex.data.responses.HolidyResponse;
import com.elvedex.data.responses.ToolsResponse;
import com.elvedex.data.responses.XyResponse;
import com.elvedex.entity.YjEntity;
import com.elvedex.location.HyLocationSpecialTag;
import com.elvedex.lunar.LunarDate;
import com.elvedex.lunar.LunarHelper;
import com.elvedex.models.CalendarModule;
import com.elvedex.update.AppUpdate;
import com.elvedex.views.ADGroup;
import com.beltero.mainsdk.activitys.FeedBackActivity;
import com.beltero.mainsdk.events.ChangeCityEvent;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.jaeger.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalendarFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "CalendarFragment";
    static Logger mLogger = LoggerFactory.getLogger("CalendarFragment");
    /**
     * Static formatter, so every instance shares it; loadData uses it to turn the selected day
     * into the compact query date, for example 5 March 2024 becomes "20240305".
     */
    static SimpleDateFormat sdfParam = new SimpleDateFormat("yyyyMMdd");
    protected PickViewDialog mDialog;
    protected PickViewDialog mBirthDialog;
    CalendarModule mCalendarModule;
    SelectedCityEntity mSelectedCity = null;
    /**
     * Formats the selected day for mTvMyBirth in parentheses, for example 5 March becomes
     * "(03.05)"; it is applied at setup and on every calendar selection.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("(MM.dd)");
    /**
     * Set from the picker's isGregorian flag or from the stored user, and passed to openMyYunshi
     * together with the birth date kept in mTvUserBirth's tag.
     */
    boolean mBirthGregorian = false;
    /**
     * These colours are only ever read and passed to SchemeUtil for the "班" and "假" markers.
     */
    int BAN_COLOR = 0xFF666666;
    int XIU_COLOR = 0xFFE8413C;
    /**
     * Latest work/rest markers keyed by the marker calendar's toString(); showBanXiu replaces it
     * only when a new non-empty set was parsed, and showBirthday copies it before adding birthday
     * marks, so this map never holds the birthday entries.
     */
    Map<String, com.haibin.calendarview.Calendar> mBanXiu = new HashMap<>();
    private View mView;
    private CalendarTitleView mCalendarTitleView;
    private CalendarView mCalendarView;
    //头部信息
    private TextView mTvToday;
    private TextView mTvWeek;
    private TextView mTvGanzhi;
    private TextView mTvWea;
    private ImageView mIvWea;
    private TextView mTvAqi;
    private TextView mTvAddressShow;

    //宜忌
    private YJView mYjView;
    //运势输入内容
    private LinearLayout mLlYunshiInput;
    private RadioButton mRadMal;
    private TextView mTvUserBirth;
    private EditText mEdUserName;
    private Button mBtnOpen;
    //运势输出内容
    private LinearLayout mLlYunshiShow;
    private CircleProgressBar mProgress;
    private TextView mTvMyYunshi;
    private TextView mTvMyBirth;
    private ImageView mModifyMyBirth;
    private RatingBar mRatMoney;
    private RatingBar mRatLove;
    private RatingBar mRatWork;
    private RatingBar mRatHealth;
    SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy年M月d日");
    private HolidaysCard mHolidaysCard;

    private RelativeLayout mRlLuckInfo;
    private TextView mTvLuckColor;
    private TextView mTvluckNumValue;
    private TextView mTvLuckNum;
    private TextView mTvluckColorValue;
    private TextView mTvLuckMsg;
    private NestedScrollView mInfoView;

    private RelativeLayout mLuckView;
    private PopupWindow pw;
    private View mTools;
    private RecyclerView mRecyTools;
    private TextView tv_real_timeWea, tv_no_wea, tv_no_city;
    private ImageView tianQiBanner, adHudongImage;
    private RelativeLayout myTianQiArea;
    private RelativeLayout rl_wea;
    private ADGroup big_pic_ad, left_pic_ad;
    private Snackbar snackbar;

    CalendarToolsAdapter adapter;
    /**
     * Static, so it is shared by all instances and keeps its value after the fragment is
     * recreated; onResume flips it on each call, so the two home ad slots reload on every other
     * resume.
     */
    private static boolean isShowInfoFlow = false;

    public static BaseFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.calendar_fragment, null);
        // Registering here as well as in onViewCreated is harmless because registerEventBus checks
        // isRegistered first.
        registerEventBus();
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, mView.findViewById(R.id.title_view));

      // A lastPauseTime of 0 is treated as the first showing, so the two home ad slots load here;
      // after a pause, onResume handles the reload instead.
      if(TimeTools.lastPauseTime==0) {
          Log.d("infoflow", "从OnCreate中加载HomeFirst和HomeSecond");
          showAdHomeFirst();
          showAdHomeSecond();
      }
        return mView;
    }
    /**
     * Loads the "HomeFirst" slot only when there is an activity, AppTools allows these ads and the
     * root view exists; the container is first stretched to the full screen width in pixels.
     */
    private void showAdHomeFirst(){
        if(getActivity()!=null&&AppTools.isShowCsjAds()&&mView!=null){
            FrameLayout adsFrameLayout =mView.findViewById(R.id.ads_homefirst);
            if(adsFrameLayout!=null) {
                ViewGroup.LayoutParams layoutParams = adsFrameLayout.getLayoutParams();
                layoutParams.width = AppTools.getScreenWidthInPx();
                adsFrameLayout.setLayoutParams(layoutParams);
                AdsLoad.adsLoad("HomeFirst", getActivity(), adsFrameLayout);
            }
        }
    }
    /**
     * Same steps as showAdHomeFirst, but for the "HomeSecond" container and slot name.
     */
    private void showAdHomeSecond(){
        if(getActivity()!=null&&AppTools.isShowCsjAds()&&mView!=null){
            FrameLayout adsFrameLayout =mView.findViewById(R.id.ads_homesecond);
            if(adsFrameLayout!=null) {
                ViewGroup.LayoutParams layoutParams = adsFrameLayout.getLayoutParams();
                layoutParams.width = AppTools.getScreenWidthInPx();
                adsFrameLayout.setLayoutParams(layoutParams);
                AdsLoad.adsLoad("HomeSecond", getActivity(), adsFrameLayout);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check allows for the unregister running when registration never happened, for
        // example if the view was torn down before onViewCreated finished.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Must run before the first loadData, because loadData calls mCalendarModule directly.
     * Observers are bound to the view lifecycle owner, so their callbacks stop once the view is
     * destroyed.
     */
    public void initModel() {
        mCalendarModule = new ViewModelProvider(this).get(CalendarModule.class);
        mCalendarModule.holidyData.observe(getViewLifecycleOwner(), new Observer<HolidyResponse>() {
            @Override
            public void onChanged(HolidyResponse data) {
                try {
                    showBanXiu(data);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        mCalendarModule.toolsData.observe(getViewLifecycleOwner(), new Observer<List<ToolsResponse>>() {
            @Override
            public void onChanged(List<ToolsResponse> toolsResponses) {
                showTools(toolsResponses);
            }
        });
        mCalendarModule.xyResponse.observe(getViewLifecycleOwner(), new Observer<XyResponse>() {
            @Override
            public void onChanged(XyResponse xyResponse) {
                setYunShiData(xyResponse);
            }
        });
        mCalendarModule.errorCodeData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                // Error code 2 clears the fortune panel through setYunShiData(null) and 3 hides
                // the tools section through showTools(null); any other code is only logged.
                if (2 == errorCode) {
                    setYunShiData(null);
                } else if (3 == errorCode) {
                    showTools(null);
                }
                mLogger.info("calendarDetail error code:{}", errorCode);
            }
        });
    }

    /**
     * Any city change reruns loadWea, which reads the widget city again instead of using the
     * event's payload.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void changeCity(ChangeCityEvent addrs) {
        loadWea();
    }
    @Subscribe(threadMode = ThreadMode.MAIN) /**定位成功*/
    public void onLocationSuccess(HyLocationSpecialTag tag) {
        mLogger.info("定位成功:{} getWeather",tag.getmLocation());
        mSelectedCity = getSelectedCity();
        if(mSelectedCity!=null&&mSelectedCity.getIsLocation()){
            loadWea();
        }
    }
    //加载天气数据
    private void loadWea() {
        // Reads the header state from the widget city and fetches nothing itself. With a city it
        // shows the district name and the weather row; with none it hides the row and shows the
        // "no city" prompt. The three views rl_wea, tv_no_wea and tv_no_city are toggled so that
        // only one of them is visible.
        mSelectedCity = getSelectedCity();
        if (mSelectedCity!=null) {
            String lnglat = mSelectedCity.getLng() + "," + mSelectedCity.getLat();
            mLogger.info("查询天气预报,lnglat:{},city:{}", lnglat, mSelectedCity.getShowAddress());
            mTvAddressShow.setText(mSelectedCity.getDistrict());
            hidenWeather(false);
        } else {
            mLogger.info("没有关注城市，不显示天气");
            rl_wea.setVisibility(View.GONE);
            tv_no_city.setVisibility(View.VISIBLE);
            tv_no_wea.setVisibility(View.GONE);
        }
    }

    /**
     * Every weather refresh goes through this, so the fragment always shows the same city as the
     * home-screen widget.
     */
    private SelectedCityEntity getSelectedCity(){
        return  WidgetHelper.getWidgetCity();
    }
    private void initView(View view) {//初始化按钮
        // The round-cornered icon (radius 25) is shown only when the install is more than one day
        // old by TimeTools and the TokenUtils switch is on; otherwise adHudongImage stays null.
        if(TimeTools.isInstallOverDays(1)&&TokenUtils.indexIconSwitch) {
            adHudongImage =view.findViewById(R.id.ad_hudong);
            adHudongImage.setVisibility(View.VISIBLE);

            Glide.with(this)//加载图片
                    .load(TokenUtils.indexIconImage)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(25)))
                    .into( adHudongImage);

            adHudongImage.setOnClickListener(new View.OnClickListener() {//监听互动按钮
                @Override
                public void onClick(View v) {
                    WeChat.openMiniProgramIcon(BaseApplication.getInstance());
                }
            });
        }
        tianQiBanner = view.findViewById(R.id.tianqi_banner);
        myTianQiArea = view.findViewById(R.id.my_tianqi_area);
        // When WeChat.checkAppID() fails, the whole weather banner area is hidden, although its
        // click listener is still attached.
        if (!WeChat.checkAppID()) {
            myTianQiArea.setVisibility(View.GONE);
        }
        tianQiBanner.setOnClickListener(view12 -> {//监听天气按钮
            WeChat.openMiniProgramWeather(BaseApplication.getInstance());
        });

        big_pic_ad = view.findViewById(R.id.big_pic_ad);//加载大广告
        left_pic_ad = view.findViewById(R.id.left_pic_ad);//加载小广告
        mHolidaysCard = view.findViewById(R.id.holidy_card);
        mTools = view.findViewById(R.id.ll_tools);
        mRecyTools = view.findViewById(R.id.recy_tools);
        mRecyTools.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        //网格布局 一行展示4个
        mCalendarTitleView = view.findViewById(R.id.title_view);
        mCalendarView = view.findViewById(R.id.calendarView);
        mInfoView = view.findViewById(R.id.info_view);
        // The title is set from the calendar's initial selection here; after that the select
        // listener keeps it in step.
        mCalendarTitleView.setTitle(CalendarUtil.getTitleStr(mCalendarView.getSelectedCalendar()));

        mTvToday = view.findViewById(R.id.tv_today);
        mTvWeek = view.findViewById(R.id.tv_week);
        mTvGanzhi = view.findViewById(R.id.tv_ganzhi);
        mTvWea = view.findViewById(R.id.tv_wea);
        tv_real_timeWea = view.findViewById(R.id.tv_real_timeWea);
        rl_wea = view.findViewById(R.id.rl_wea);
        tv_no_wea = view.findViewById(R.id.tv_no_wea);
        tv_no_city = view.findViewById(R.id.tv_no_city);
        mIvWea = view.findViewById(R.id.tv_wea_icon);
        mTvAqi = view.findViewById(R.id.tv_aqi);
        mTvAddressShow = view.findViewById(R.id.tv_address_show);
        //宜忌
        mYjView = view.findViewById(R.id.yj_view);

        //运势输入内容
        mLlYunshiInput = view.findViewById(R.id.ll_yunshi_input);
        mRadMal = view.findViewById(R.id.rad_mal);
        mTvUserBirth = view.findViewById(R.id.tv_user_birth);
        mEdUserName = view.findViewById(R.id.ed_user_name);
        mBtnOpen = view.findViewById(R.id.btn_open);
        //运势输出内容
        mLlYunshiShow = view.findViewById(R.id.ll_yunshi_show);
        mProgress = view.findViewById(R.id.progress);
        mTvMyYunshi = view.findViewById(R.id.tv_my_yunshi);
        mTvMyBirth = view.findViewById(R.id.tv_my_birth);
        mModifyMyBirth = view.findViewById(R.id.iv_modify_birth);
        mRatMoney = view.findViewById(R.id.rat_money);
        mRatLove = view.findViewById(R.id.rat_love);
        mRatWork = view.findViewById(R.id.rat_work);
        mRatHealth = view.findViewById(R.id.rat_health);

        mRlLuckInfo = view.findViewById(R.id.rl_luck_info);
        mTvLuckColor = view.findViewById(R.id.tv_luck_color);
        mTvluckColorValue = view.findViewById(R.id.tvluck_color_value);
        mTvLuckNum = view.findViewById(R.id.tv_luck_num);
        mTvluckNumValue = view.findViewById(R.id.tvluck_num_value);
        mTvLuckMsg = view.findViewById(R.id.tv_luck_msg);
        mLuckView = view.findViewById(R.id.rl_luck_info);


        mCalendarTitleView.getRightenu().setText("今天");
        mTvMyBirth.setText(sdf.format(mCalendarView.getSelectedCalendar().getTimeInMillis()));

        mCalendarTitleView.getRightenu().setTextColor(Color.rgb(255, 255, 255));
        mCalendarTitleView.getRightenu().setGravity(Gravity.CENTER);
        mCalendarTitleView.getRightenu().setBackgroundResource(R.drawable.today_btn);
        // "Today" button: java.util.Calendar months start at 0 while this calendar view takes
        // 1-based months, so March (MONTH 2) is scrolled to as 3.
        mCalendarTitleView.getRightenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int date = calendar.get(Calendar.DAY_OF_MONTH);
                mCalendarView.scrollToCalendar(year, month, date);
            }
        });

        mTvToday.setOnClickListener(this);
        mTvWeek.setOnClickListener(this);
        mTvGanzhi.setOnClickListener(this);
    }

    /**
     * Needs initView to have run first, since every listener is attached to a view field it
     * assigns.
     */
    private void initListener() {  //各种监听

        // Casts the host to HomeActivity, so this fragment only works inside that activity; tab
        // index 2 is the one these weather clicks switch to.
        rl_wea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).selectTab(2);//跳转到天气
            }
        });

        tv_no_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).selectTab(2);//跳转到天气

            }
        });
        // The "no weather" prompt acts as a retry and simply reruns loadWea.
        tv_no_wea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadWea();

            }
        });

        mModifyMyBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyMyBirth();
            }
        });
        mYjView.setListener(new YJView.ClickListener() {
            @Override
            public void onJieriClick(String txt) {//左侧所以的点击事件，跳转到节日详情
                WebActivity.showWeb(getActivity(), getResources().getString(R.string.url_jieri) + txt);
            }

            @Override
            public void onYJClick() {    //右侧黄历
                showHuangliTab();
            }
        });
        mCalendarTitleView.setTitleListener(new View.OnClickListener() {//跳转到日期选择
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        mCalendarTitleView.setLeftMenu(R.drawable.menu_selector, new View.OnClickListener() {//左侧菜单
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        // On every selection the title and the bracketed date are updated, then loadData refreshes
        // the panels and markers and showTodayBtn decides whether the "today" button is shown.
        mCalendarView.setOnCalendarSelectListener(new SimpleCalendarSelectListener() {//日历选择的监听
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                mLogger.info("calendarSelect:{},isClick:{}", calendar.toString(), isClick);
                mCalendarTitleView.setTitle(CalendarUtil.getTitleStr(calendar));
                mTvMyBirth.setText(sdf.format(calendar.getTimeInMillis()));
                loadData(calendar);
                showWeather();
                showTodayBtn(calendar);
            }
        });
        //监听范围选择日期的改变
        mCalendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {

                ToastCompat.show("超出日期选择范围");
            }

            @Override
            public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isOutOfMinRange) {
                ToastCompat.show("超出日期选择范围");
            }

            @Override
            public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isEnd) {
            }
        });
        mBtnOpen.setOnClickListener(this);
        mTvUserBirth.setOnClickListener(this);
    }

    private void showHuangliTab() {//首页跳转到黄历
        ((HomeActivity) getActivity()).selectTab(1);
    }

    /**
     * Hides the "today" button when the selected day matches the device's current date and shows
     * it otherwise. A null argument or a missing title view returns without changing anything.
     */
    private void showTodayBtn(com.haibin.calendarview.Calendar calendar) {//判断要不要显示返回今天
        if (calendar == null || mCalendarTitleView == null) {
            return;
        }
        Calendar calendar1 = Calendar.getInstance();
        int year1 = calendar1.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH) + 1;
        int date1 = calendar1.get(Calendar.DAY_OF_MONTH);
        int year2 = calendar.getYear();
        int month2 = calendar.getMonth();
        int date2 = calendar.getDay();
        // Example: today is 5 March 2024, so year1 2024, month1 2+1=3, date1 5; a selection of
        // 2024/3/5 hides the button, and 2024/3/6 shows it.
        boolean isToday = year1 == year2 && month1 == month2 && date1 == date2;
        mCalendarTitleView.getRightenu().setVisibility(isToday ? View.GONE : View.VISIBLE);//今天显示隐藏
    }

    /**
     * Inflates a new popup menu and PopupWindow on each call and stores it in pw, which onClick
     * dismisses after a menu item is handled. The menu items route their clicks to this fragment's
     * onClick.
     */
    private void showMenu() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.popupwindow, null, false);
        popView.findViewById(R.id.tv_msg).setOnClickListener(this);
        // The feedback entry is hidden for the channel that AppTools.isChannelHuawei() reports.
        if (AppTools.isChannelHuawei()) {
            popView.findViewById(R.id.tv_msg).setVisibility(View.GONE);
        }
        popView.findViewById(R.id.tv_update).setOnClickListener(this);
        popView.findViewById(R.id.tv_about).setOnClickListener(this);
        popView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        pw = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setAnimationStyle(R.style.main_popwin_anim);
        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the menu close it.
        pw.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // Anchored under the title bar and moved up 10 pixels.
        pw.showAsDropDown(mCalendarTitleView, 0, -10);
    }

    /**
     * Dispatches clicks from both the fragment's views and the popup menu: fields are matched by
     * object identity, popup items by view id. Only the popup branches dismiss pw, and pw is set
     * whenever those ids can be clicked, because they exist only inside a shown popup.
     */
    @Override
    public void onClick(View v) {
        if (v == mTvWea || v == mIvWea || v == mTvAddressShow || v == mTvAqi) {
            // 天气区域的点击不做处理
        } else if (v == mTvToday || v == mTvWeek || v == mTvGanzhi) {
            showHuangliTab();
        } else if (v == mBtnOpen) {//查看运势
            // Passes the typed name, the birth time from mTvUserBirth's tag (epoch millis from the
            // picker or the stored user, or null if none was chosen), the gender radio state and
            // the calendar-type flag, then refreshes the festivals card.
            CalendarPresenter.openMyYunshi(this, mEdUserName.getText().toString(), mTvUserBirth.getTag(), mRadMal.isChecked(), mBirthGregorian);
            showHolidays();
        } else if (v == mTvUserBirth) {
            showBirthPicker();//展示选择日期
        }else if(v.getId()==R.id.tv_msg){
            FeedBackActivity.start(getActivity());
            pw.dismiss();
        }else if(v.getId()==R.id.tv_update){
            // The callback decides the fallback: if the app's own update check reports it closed,
            // the other updater is started through BuglyUtil.initUpdate.
            AppUpdate.instance().setCallback(new AppUpdate.Callback() {
                @Override
                public void onOpend(int openType) {//自定义升级开启
                    mLogger.info("自定义升级开启，不开启bugly升级");
                }

                @Override
                public void onClosed(int closeType) {//自定义升级关闭，改用bugly升级
                    mLogger.info("自定义升级关闭，开启bugly升级");
                    BuglyUtil.initUpdate(BaseApplication.getInstance(), true,false);
                }
            }).checkUpdate("noAppKey", "noUserId", "noToken", true, (BaseActivity)getActivity());
            pw.dismiss();
        }else if(v.getId()==R.id.tv_about){
            AboutUsActivity.start(getActivity());
            pw.dismiss();
        }
    }

    /**
     * Creates the birth-date picker on first use and reuses it afterwards. It cannot be cancelled
     * by back or an outside tap, so it closes only once a valid date is picked. It opens on the
     * stored user's birthday when a user exists, otherwise on the picker's default date.
     */
    private void showBirthPicker() {
        if (mBirthDialog == null) {
            mBirthDialog = new PickViewDialog(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Calendar date, Dialog dialog, boolean isGregorian) {//选择日期后回调
                    // Copies only year, month and day into a fresh Calendar, so the time of day
                    // stays the current time; the picker's own time fields are dropped.
                    Calendar temCal = Calendar.getInstance();
                    int _year = date.get(Calendar.YEAR);
                    int _month = date.get(Calendar.MONTH);
                    int _date = date.get(Calendar.DAY_OF_MONTH);
                    temCal.set(Calendar.YEAR, _year);
                    temCal.set(Calendar.MONTH, _month);
                    temCal.set(Calendar.DAY_OF_MONTH, _date);
                    // A result of 0 or less is accepted as a valid birthday, and the dialog closes
                    // only then; otherwise a toast asks for a correct date and the dialog stays
                    // open.
                    if (CalendarUtil.compareToday(temCal) <= 0) {//生日不能晚于今天
                        mBirthDialog.dismiss();
                        String time = new SimpleDateFormat("yyyy-MM-dd").format(temCal.getTime());//将当前选择的时间转化为字符串形式
                        mTvUserBirth.setText(time);
                        // The tag holds the chosen epoch millis, which onClick later reads back
                        // for openMyYunshi; the text shows the same day as yyyy-MM-dd.
                        mTvUserBirth.setTag(temCal.getTimeInMillis());
                        mBirthGregorian = isGregorian;
                    } else {
                        ToastCompat.show("请选择正确的生日");
                    }
                }
            });
        }
        // A picker that is already showing is dismissed before show() so it is opened again with
        // fresh settings.
        if (mBirthDialog.isShowing()) {
            mBirthDialog.dismiss();
        }
        mBirthDialog.setCancelable(false);
        mBirthDialog.setCanceledOnTouchOutside(false);
        mBirthDialog.show();
        if (CalGlobalGlobal.create().getmUser() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(CalGlobalGlobal.create().getmUser().getBirthDay());
            mBirthDialog.initCalendar(calendar);//初始化，显示选择日期的dialog
        } else {
            mBirthDialog.initCalendar();
        }
    }

    /**
     * Date-jump picker, created once and reused. Unlike the birth picker it can be cancelled, and
     * it opens on the day currently selected in the calendar.
     */
    private void showDatePicker() {
        if (mDialog == null) {
            mDialog = new PickViewDialog(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Calendar date, Dialog dialog, boolean isGregorian) {
                    int year = date.get(Calendar.YEAR);
                    // Adds 1 to the 0-based Calendar month before scrolling, for example MONTH 11
                    // becomes December, 12.
                    int month = date.get(Calendar.MONTH) + 1;
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    mLogger.info("pickDate:{}年{}月{}日", year, month, day);
                    mDialog.dismiss();
                    //  日历跳转日期
                    mCalendarView.scrollToCalendar(year, month, day, true);
                }
            });
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        mDialog.initCalendar(CalendarUtil.convert(mCalendarView.getSelectedCalendar()));//初始化，显示选择日期的dialog
    }

    /**
     * Order matters: views are found before listeners are attached, observers exist before
     * loadData starts requests, and the fortune layout is chosen before the ads load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);//初始化按钮
        initListener();//监听事件
        initModel();
        loadData(mCalendarView.getSelectedCalendar());
        showTodayBtn(mCalendarView.getSelectedCalendar());
        showMyYunshi();
        registerEventBus();
        loadAd();
    }

    /**
     * Turns the holiday response into calendar markers: "ban" dates get the grey "班" mark and
     * "xiu" dates the red "假" mark. A null response or an empty year list leaves the current
     * markers in place. A ParseException on any date string stops the whole batch before mBanXiu
     * is replaced; the observer in initModel catches it.
     */
    private void showBanXiu(HolidyResponse data) throws ParseException {//在日历上标记班、假
        if (data == null || !AppHelper.checkCollection(data.getYears())) {
            return;
        }
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        for (HolidyResponse.YearsBean item : data.getYears()) {
            List<String> ban = item.getBan();
            List<String> xiu = item.getXiu();
            if (AppHelper.checkCollection(ban)) {
                for (String dateString : ban) {
                    // Each entry is parsed as yyyyMMdd, for example "20240204" becomes year 2024,
                    // MONTH 1 (so month 2 after +1) and day 4.
                    calendar.setTime(simpleDateFormat.parse(dateString));//将字符串转换成日期
                    com.haibin.calendarview.Calendar schemeCalendar = SchemeUtil.getSchemeCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), BAN_COLOR, "班");
                    // Keyed by the marker's toString(), so a date listed twice keeps only the last
                    // entry put; within one year item a "xiu" date overwrites a "ban" entry with
                    // the same key.
                    map.put(schemeCalendar.toString(), schemeCalendar);
                }
            }
            if (AppHelper.checkCollection(xiu)) {
                for (String dateString : xiu) {
                    calendar.setTime(simpleDateFormat.parse(dateString));
                    com.haibin.calendarview.Calendar schemeCalendar = SchemeUtil.getSchemeCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), XIU_COLOR, "假");
                    map.put(schemeCalendar.toString(), schemeCalendar);
                }
            }
        }
        // A result with no dates keeps the previous markers instead of clearing them; when there
        // are new markers they are shown right away for the selected month.
        if (map.size() > 0) {
            mBanXiu = map;
            showBirthday(mCalendarView.getSelectedCalendar());
        }
    }

    /**
     * Puts a "生" marker on each day of the given month for which CalendarViewUtil.isBirthday is
     * true, on top of the work/rest markers. Only the year and month of the argument are used.
     */
    private void showBirthday(com.haibin.calendarview.Calendar month) {//班、假之外在所选月份标记生日
        // A copy, so the birthday marks are rebuilt for each month without building up in mBanXiu.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>(mBanXiu);
        // Counts down from the month's last day to 1, for example 29 for February 2024 and 30 for
        // April.
        for (int d = CalendarUtil.convert(month).getActualMaximum(Calendar.DAY_OF_MONTH); d > 0; d--) {
            com.haibin.calendarview.Calendar day = SchemeUtil.getSchemeCalendar(month.getYear(), month.getMonth(), d, XIU_COLOR, "生");
            if (CalendarViewUtil.isBirthday(day)) {
                map.put(day.toString(), day);
            }
        }
        // setSchemeDate is given the complete map, so the markers shown are the work/rest set plus
        // this month's birthdays.
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Guarded because it is called from both onCreateView and onViewCreated.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Refreshes everything tied to the selected day. The local almanac, the birthday markers and
     * the header text are computed here at once; fortune, holiday and tools data are requested
     * from mCalendarModule and reach the screen through the observers set in initModel.
     */
    private void loadData(com.haibin.calendarview.Calendar calendar) {
        String query_year = "" + calendar.getYear();
        Calendar temCal = Calendar.getInstance();
        temCal.setTimeInMillis(calendar.getTimeInMillis());
        // The query date comes from the selection's epoch millis through sdfParam, for example
        // "20240305", while query_year is just the year as text.
        String query_date = sdfParam.format(temCal.getTime());
        showLocalHuangli(calendar);//显示本地黄历
        showBirthday(calendar);
        // Fortune data is only requested when a user is stored, so without one the fortune panel
        // keeps whatever it last showed.
        if (CalGlobalGlobal.create().getmUser() != null) {
            mCalendarModule.getYunShi(query_year, query_date);
        }
        mCalendarModule.getHolidy();
        mCalendarModule.getTools();
        showVariable(calendar);//视图可变部分
    }

    /**
     * A null list hides the whole tools section; otherwise it is shown and the list is handed to
     * the adapter.
     */
    private void showTools(List<ToolsResponse> data) {//工具列表
        if (data != null) {
            mTools.setVisibility(View.VISIBLE);

            // The adapter is built once and reused; its finish callback runs showLuckyInsert after
            // each of its requests completes.
            if (adapter == null) {//处理adapter
                adapter = new CalendarToolsAdapter(getActivity(), new NetworkRequestListener() {
                    @Override
                    public void onRequestFinished() {
                        Log.d("jianting", "回调应该在CalendarFragment");
                        showLuckyInsert();//请求结束后调用 插屏
                    }
                });
            }
            // Set only when it is not already attached, so repeated tools updates just replace the
            // adapter's data.
            if (mRecyTools.getAdapter() != adapter) {
                mRecyTools.setAdapter(adapter);
            }
            adapter.setData(data);
        } else {
            mTools.setVisibility(View.GONE);//没有数据
        }
    }

    //展示插屏广告投放
    private void showLuckyInsert() {
        // Shows an interstitial only when AppTools allows it; the channel key is 1 plus
        // AppTools.getRandomInt(GetJson.countNum), turned to text and resolved through
        // GetJson.getType.
        if (AppTools.isIsShowLuckyInsert()) {
            Integer i = AppTools.getRandomInt(GetJson.countNum) + 1;
            String chanel_id = GetJson.getType(i.toString());
            LuckyInsertTools luckyInsertTools = new LuckyInsertTools(getActivity(), getContext(), chanel_id);
            luckyInsertTools.showInsertDialog();
        }
    }

    //干支时辰
    public static String getHuangLiHour(int hour) {//hour为这是一天的第几个小时
        if (hour < 0) {
            hour = 0;
        }
        return LunarDate.getCelestialStem(hour) + LunarDate.getEarthlyBranches(hour);
    }

    //显示干支，黄历视图可变部分
    private void showVariable(com.haibin.calendarview.Calendar _selectCalendar) {
        //显示农历月和日
        int[] lunarDate = LunarUtil.solarToLunar(_selectCalendar.getYear(), _selectCalendar.getMonth(), _selectCalendar.getDay());
        // solarToLunar's result is read at indices 1 to 3 for the lunar month-day text; index 0 is
        // not used here.
        String lunarMonthDayString = LunarCalendar.getLunarMonthDay(lunarDate[1], lunarDate[2], lunarDate[3]);
        mTvToday.setText(lunarMonthDayString);
        // The week number uses Calendar.WEEK_OF_YEAR, which depends on the default locale's first
        // day of the week and minimal days in the first week.
        Calendar temCal = Calendar.getInstance();
        temCal.setTimeInMillis(_selectCalendar.getTimeInMillis());
        //显示周
        String weekStr = "第" + temCal.get(Calendar.WEEK_OF_YEAR) + "周 " + WeekUtil.getWeekStr(_selectCalendar.getWeek())
                + " " + WeekUtil.getDiffDay(_selectCalendar.differ(CalendarUtil.convert(Calendar.getInstance())));
        mTvWeek.setText(weekStr);
        // Any exception while building the ganzhi text is only printed, so mTvGanzhi keeps its
        // previous text.
        try {
            ChineseCalendar chineseCal = new ChineseCalendar(temCal.getTime());
            int year = chineseCal.get(Calendar.YEAR);
            int month = chineseCal.get(Calendar.MONTH);
            int day = chineseCal.get(Calendar.DAY_OF_MONTH);
            // The hour always comes from the current clock, not from the selected day, which has
            // no time of day.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int ganzhiYear = LunarDate.getCyclicalYear(year, month, day);//干支纪年 - 年
            int ganzhiMonth = LunarDate.getCyclicalMonth(year, month, day);
            int ganzhiDay = LunarDate.getCyclicalDay(year, month, day);
            // The hour pillar is derived from the day pillar and the current hour; it is only
            // shown for today.
            int ganzhiHour = LunarDate.getCyclicalHour(ganzhiDay, hour);
            String chineseDateStr = chineseCal.getChinese(806);
            mLogger.info("chineseDateStr:{}", chineseDateStr);
            String ganZhi_1 = LunarDate.getCyclicalString(ganzhiYear);
            String ganZhi_2 = LunarDate.getCyclicalString(ganzhiMonth);
            String ganZhi_3 = LunarDate.getCyclicalString(ganzhiDay);
            String ganZhi_4 = LunarDate.getCyclicalString(ganzhiHour);
            // The zodiac text stays empty when calculateLunarDate returns null or an empty array.
            String sx = "";
            int[] lunarInt = LunarHelper.calculateLunarDate(chineseCal);//阳历转阴历
            if (lunarInt != null && lunarInt.length > 0) {
                sx = LunarDate.getChineseZodiac(lunarInt[0]);
            }
            StringBuilder stringBuilder = new StringBuilder();
            com.haibin.calendarview.Calendar today = CalendarUtil.convert(Calendar.getInstance());
            // For today the header shows month, day and hour pillars; for any other day it shows
            // the year pillar with zodiac, then month and day.
            if (today.differ(_selectCalendar) == 0) {
                stringBuilder.append(ganZhi_2)
                        .append("月 ").append(ganZhi_3)
                        .append("日 ").append(ganZhi_4)
                        .append("时");//纯天干地支
                mTvGanzhi.setText(stringBuilder.toString());
            } else {
                stringBuilder.append(ganZhi_1)
                        .append(sx)
                        .append("年 ").append(ganZhi_2)
                        .append("月 ").append(ganZhi_3)
                        .append("日 ");//年生肖月日
                mTvGanzhi.setText(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示本地黄历信息
    private void showLocalHuangli(com.haibin.calendarview.Calendar _selectCalendar) {
        // Builds the yi/ji panel from the local YiJiData table and the festival names for the day.
        // The ganzhi indices are computed from the java.util.Calendar fields, so the month passed
        // in is 0-based.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(_selectCalendar.getTimeInMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int ganzhiYear = LunarDate.getCyclicalYear(year, month, day);//干支纪年 - 年
        int ganzhiMonth = LunarDate.getCyclicalMonth(year, month, day);
        int ganzhiDay = LunarDate.getCyclicalDay(year, month, day);
        // The key is the yi/ji lookup key: the remainder from the day and month cycles, followed
        // by "-" and the day index mod 60. For example, ganzhiDay 14 and ganzhiMonth 5 give num3 =
        // (14 - 3) % 12 = 11 and the key "11-14".
        int num3 = (ganzhiDay - (ganzhiMonth - 2) % 12) % 12;
        String key = num3 + "-" + ganzhiDay % 60;
        // If the key has no entry, localYiJi is null and both yi and ji stay empty, so only
        // festivals reach the panel.
        YjEntity localYiJi = YiJiData.create().query(key);
        List<String> jis = new ArrayList<>();
        List<String> yis = new ArrayList<>();
        List<String> jieris = new ArrayList<>();
        if (localYiJi != null) {
            String yi = localYiJi.getYi();
            String ji = localYiJi.getJi();
            // Stored entries are "."-separated; an empty yi becomes "诸事不宜" and an empty ji becomes
            // "无", so each list has at least one item whenever an entry exists.
            if (!TextUtils.isEmpty(yi)) {
                String[] yiArray = yi.trim().split("\\.");
                yis.addAll(Arrays.asList(yiArray));
            } else {
                yis.add("诸事不宜");
            }
            if (!TextUtils.isEmpty(ji)) {
                String[] jiArray = ji.trim().split("\\.");
                jis.addAll(Arrays.asList(jiArray));
            } else {
                jis.add("无");
            }
        }
        // Festival names fill the left column of the panel; a null or empty result leaves it
        // empty.
        List<LineEntity> festivals = CalendarViewUtil.getFestival(_selectCalendar);
        if (AppHelper.checkCollection(festivals)) {
            for (LineEntity item : festivals) {
                jieris.add(item.getName());
            }
        }
        // The panel is made visible after every refresh.
        mYjView.setData(yis, jis, jieris);
        mYjView.setVisibility(View.VISIBLE);

    }

    //展示黄历信息
    private void showCalendar(CalendarResponse data) {
        // A null response clears the ganzhi text and hides the panel; otherwise the network text
        // replaces the header only when it is not empty, and festivals are passed as null.
        if (data == null) {
            mTvGanzhi.setText("");
            mYjView.setData(null, null, null);
            mYjView.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(data.getSuici())) {
            mTvGanzhi.setText(data.getSuici());//网络获取的
        }
        mYjView.setData(data.getYi(), data.getJi(), null);
        mYjView.setVisibility(View.VISIBLE);
    }

    /**
     * false shows the weather row and hides the "no weather" prompt; true makes the row INVISIBLE,
     * which keeps its space, and shows the prompt. The "no city" prompt is hidden in both cases.
     */
    private void hidenWeather(boolean isHide) {
        rl_wea.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        tv_no_wea.setVisibility(isHide ? View.VISIBLE : View.GONE);
        tv_no_city.setVisibility(View.GONE);

    }

    private void showWeather() {
    }

    /**
     * Pre-fills the fortune form from the stored user (name, birthday text and millis tag,
     * calendar type), switches to the input layout and reloads the selected day; without a user it
     * just shows the empty form.
     */
    private void modifyMyBirth() {
        if (CalGlobalGlobal.create().getmUser() != null) {
            mEdUserName.setText(CalGlobalGlobal.create().getmUser().getName());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(new Date(CalGlobalGlobal.create().getmUser().getBirthDay()));
            mTvUserBirth.setText(time);
            mTvUserBirth.setTag(CalGlobalGlobal.create().getmUser().getBirthDay());
            mBirthGregorian = CalGlobalGlobal.create().getmUser().isGregorian();
        }
        mLlYunshiInput.setVisibility(View.VISIBLE);
        mLlYunshiShow.setVisibility(View.GONE);
        // Reloading also asks for new fortune data while a user is still stored.
        loadData(mCalendarView.getSelectedCalendar());//重新加载数据
    }

    /**
     * Picks the layout from whether a user is stored: the input form when there is none, otherwise
     * the result layout titled with the user's name.
     */
    private void showMyYunshi() {
        if (CalGlobalGlobal.create().getmUser() == null) {
            mLlYunshiInput.setVisibility(View.VISIBLE);
            mLlYunshiShow.setVisibility(View.GONE);
        } else {
            mLlYunshiInput.setVisibility(View.GONE);
            mLlYunshiShow.setVisibility(View.VISIBLE);
            mTvMyYunshi.setText(CalGlobalGlobal.create().getmUser().getName() + "的运势");
            Calendar temCal = Calendar.getInstance();
            temCal.setTimeInMillis(CalGlobalGlobal.create().getmUser().getBirthDay());
        }
    }

    /**
     * Fills the fortune panel from the entry matching the stored user's birthday. A null response
     * or no matching entry hides the luck view and resets every rating, text and the progress ring
     * to empty.
     */
    public void setYunShiData(XyResponse data) {//运势
        if (data != null) {
            XyResponse.DetailBean item = data.getDetail(CalGlobalGlobal.create().getmUser().getBirthDay());
            if (item != null) {
                mLuckView.setVisibility(View.VISIBLE);
                mTvluckNumValue.setText(item.getNumber() + "");
                mTvluckColorValue.setText(item.getColor() + "");
                mTvLuckMsg.setText(item.getPresummary() + "");
                mRatLove.setRating((float) item.getLove());
                mRatMoney.setRating((float) item.getMoney());
                mRatWork.setRating((float) item.getCareer());
                mRatHealth.setRating((float) item.getHealth());
                // The 0–100 summary score becomes a sweep angle with integer maths, for example 75
                // gives 270 and 33 gives 118.
                int sweep = item.getSummary() * 360 / 100;
                mProgress.update(sweep, item.getSummary() + "");
                return;
            }
        }
        mLuckView.setVisibility(View.GONE);
        mLogger.info("设置运势：暂无");
        mTvluckNumValue.setText("");
        mTvluckColorValue.setText("");
        mTvLuckMsg.setText("");
        mRatLove.setRating(0);
        mRatMoney.setRating(0);
        mRatWork.setRating(0);
        mRatHealth.setRating(0);
        mProgress.update(0, "暂无");
    }

    /**
     * Refreshes the layout choice first, then reloads the selected day so the fortune request goes
     * out for the stored user.
     */
    public void openYunShi() {
        showMyYunshi();
        loadData(mCalendarView.getSelectedCalendar());
    }

    /**
     * Epoch millis of the day currently selected in the calendar view.
     */
    public long getSelectedDate() {
        return mCalendarView.getSelectedCalendar().getTimeInMillis();
    }

    /**
     * Besides the ad reload, every resume reruns loadWea and rebuilds the festivals card, since
     * the current date may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLogger.info("onResume CalendarFragment");
        // Flipped before the check, so with a non-zero lastPauseTime the ads reload on the first,
        // third, fifth resume and so on.
        isShowInfoFlow=!isShowInfoFlow;
        boolean mm=TimeTools.lastPauseTime!=0;
      if(isShowInfoFlow&mm) {
          Log.d("infoflow", "从OnResume中加载HomeFirst和HomeSecond");
          showAdHomeFirst();
          showAdHomeSecond();
      }
      loadWea();//加载天气
      showHolidays();//页面展示时显示节假日记时牌

    }

    private void showHolidays() {
        // Starts from the current date in GMT+8 and walks forward one day at a time until at least
        // 4 festival entries have been collected, for at most 400 days. One day can add several
        // entries, so the list may end up with more than 4.
        Calendar calendar = UTCUtil.createGMT8();
        // The "today" reference is taken once before the loop so every entry's distance is
        // measured from the same GMT+8 date.
        com.haibin.calendarview.Calendar todayCalendar = CalendarUtil.convert(calendar);
        List<HolidaysCard.HolidayBean> list = new ArrayList<>();
        int length = 0, days = 0;
        do {
            com.haibin.calendarview.Calendar toQuery = CalendarUtil.convert(calendar);
            List<LineEntity> festivals = CalendarViewUtil.getFestival(toQuery);
            if (festivals!=null&&festivals.size() > 0) {
                for (LineEntity item : festivals) {
                    HolidaysCard.HolidayBean.Builder builder = new HolidaysCard.HolidayBean.Builder();
                    builder.day("" + calendar.get(Calendar.DAY_OF_MONTH));
                    builder.month(calendar.get(Calendar.MONTH) + 1 + "月");
                    builder.name(item.getName());
                    builder.holidays("");
                    builder.def(sdFormat.format(calendar.getTime()));
                    // Distance in days from today, turned into text by WeekUtil.getDiffDay.
                    builder.afterToday( WeekUtil.getDiffDay(toQuery.differ(todayCalendar)));
                    list.add(builder.builder());
                }
            }
            // Moving the calendar forward by DAY_OF_YEAR also rolls over months and years, so the
            // search can cross into the next year.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            length = list.size();
        } while (length < 4 && ++days < 400);
        // Only the first four entries are shown; if fewer were found within the day limit, all of
        // them are shown, and with none an empty array is passed.
        mHolidaysCard.setData(list.subList(0, Math.min(4, length)).toArray(new HolidaysCard.HolidayBean[0]));
    }

    /**
     * When the tab becomes visible, weather is reloaded only if the weather row is not already
     * visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mLogger.info("onShowHidden CalendarFragment");
            if (rl_wea.getVisibility()!=View.VISIBLE) {
                loadWea();//加载数据
            }
        }
    }

    @Override
    public String myTag() {
        return TAG;
    }

    /**
     * Loads the two tab ad views by slot name; both views must have been found in initView before
     * this runs.
     */
    public void loadAd() {
        left_pic_ad.loadAd("tab1_left_pic");
        big_pic_ad.loadAd("tab1_big_pic");
    }
}
