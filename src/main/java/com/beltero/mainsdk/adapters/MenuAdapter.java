/*
 * Builds the city menu list: an optional location row, one row per saved city, and a footer. When
 * the first saved city is a located city, the location row is left out, and getItemViewType,
 * getItemCount and MenuCityHolder.setCity all shift positions by that same rule from
 * hasLocationCity. Tapping a city row posts SelectedCityEvent, and its delete button removes the
 * city through SelectedCityManager and reloads the list. The location row asks for permissions and
 * posts tagged location events. The footer opens the add-city screen and a dialog that picks the
 * widget city.
 */
package com.beltero.mainsdk.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.blankj.utilcode.util.PermissionUtils;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.events.ModifyCityEvent;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.view.onSingleClickListener;
import com.elvedex.location.BaseLocationService;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationErrorSpecialEvent;
import com.elvedex.location.HyLocationService;
import com.elvedex.location.HyLocationSpecialTag;
import com.beltero.mainsdk.activitys.AddCityActivity;
import com.beltero.mainsdk.activitys.CityMenuActivity;
import com.beltero.mainsdk.dialogs.LoadingToastDialog;
import com.beltero.mainsdk.dialogs.LocationPermissionDeniedDialog;
import com.beltero.mainsdk.dialogs.SetWidgetCityDialog;
import com.beltero.mainsdk.events.ChangeCityEvent;
import com.beltero.mainsdk.events.SelectedCityEvent;
import com.beltero.mainsdk.fragments.MenuFragment;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.beltero.mainsdk.widgets.notification.NotificationUtil;
import com.beltero.mainsdk.widgets.services.AppWidgetUpdateService;
import com.beltero.mainsdk.widgets.services.NotificationService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any code
     * other than TYPE_CITY and TYPE_LOCATION inflates the footer.
     */
    private static final int TYPE_LOCATION = 0;
    private static final int TYPE_CITY = 1;
    private static final int TYPE_FOOTER = 2;

    static Logger logger = LoggerFactory.getLogger("MenuAdapter");

    /**
     * Cities shown, in the order given to setCity, which clears and refills this list in place.
     */
    List<SelectedCityEntity> mCitys = new ArrayList<>();

    /**
     * Host fragment: its activity inflates rows and starts screens and services, and its child
     * fragment manager shows the dialogs.
     */
    MenuFragment mMenuFragment;

    public MenuAdapter(MenuFragment fragment) {
        this.mMenuFragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with no parent, so the parent's layout params are not applied to the
        // inflated root view.
        if (viewType == TYPE_CITY) {
            return new MenuCityHolder(LayoutInflater.from(mMenuFragment.getActivity()).inflate(R.layout.menu_city, null));
        } else if (viewType == TYPE_LOCATION) {
            return new MenuLocationHolder(LayoutInflater.from(mMenuFragment.getActivity()).inflate(R.layout.menu_location, null));
        } else {
            return new MenuFooterHolder(LayoutInflater.from(mMenuFragment.getActivity()).inflate(R.layout.menu_footer, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, chosen by the view type, decides what is bound; the adapter position
        // is passed on unchanged and turned into a list index inside MenuCityHolder.setCity.
        if (holder instanceof MenuCityHolder) {
            MenuCityHolder holder1 = (MenuCityHolder) holder;
            holder1.setCity(position);
        } else if (holder instanceof MenuFooterHolder) {
            MenuFooterHolder holder2 = (MenuFooterHolder) holder;
            holder2.setFooter();
        } else if (holder instanceof MenuLocationHolder) {
            // the location item has nothing to bind
        }
    }

    /**
     * True only when the first city is a located city; an empty list gives false, which keeps the
     * location row shown.
     */
    private boolean hasLocationCity() {
        if (mCitys == null || mCitys.size() == 0) return false;
        return mCitys.get(0).getIsLocation();
    }

    @Override
    public int getItemViewType(int position) {
        // With a located first city and 3 cities, positions 0-2 are cities and 3 is the footer;
        // without one, position 0 is the location row, 1-3 map to cities 0-2, and 4 is the footer.
        if (hasLocationCity()) {
            if (position < mCitys.size()) {
                //会定位
                return TYPE_CITY;
            } else return TYPE_FOOTER;
        } else {
            if (position == 0)
                //是location
                return TYPE_LOCATION;
            else {
                //不是会定位
                if (position - 1 < mCitys.size())
                    return TYPE_CITY;
                else return TYPE_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row (the footer) when a located city heads the list, two (location row and
        // footer) otherwise; an empty list gives 2 rows, and getItemViewType then yields location
        // at 0 and footer at 1, since 1 - 1 < 0 fails.
        return mCitys.size() + (hasLocationCity() ? 1 : 2);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCity(List<SelectedCityEntity> citys) {
        mCitys.clear();
        if (AppHelper.checkCollection(citys)) mCitys.addAll(citys);
        notifyDataSetChanged();
    }

    /**
     * Time of the last accepted delete, used by deleteCity to ignore taps closer than 500 ms; it
     * starts at construction, so a delete within 500 ms of creating the adapter is ignored too.
     */
    long time = System.currentTimeMillis();

    private void deleteCity(int index) {
        // Math.abs keeps the check working if the clock moves backwards; taps at 1000 ms and 1300
        // ms are 300 ms apart, so the second one returns here.
        if (Math.abs(System.currentTimeMillis() - time) < 500L) {
            return;
        }
        time = System.currentTimeMillis();
        // The index is the one captured at bind time; an index that AppHelper.checkCollection
        // rejects for mCitys ends the delete here.
        if (!AppHelper.checkCollection(mCitys, index)) return;
        SelectedCityEntity selectedCity = mCitys.get(index);

        SelectedCityEntity widgetCity = WidgetHelper.getWidgetCity();
        // Compared before the delete, while the entity still matches the widget city, so the
        // notification and widget can be refreshed afterwards.
        boolean widgetChanged = selectedCity != null && selectedCity.equals(widgetCity);
        SelectedCityManager.create().deleteCity(selectedCity);
        // Reloads from the manager instead of removing the row locally, which also rebinds every
        // row so their captured indexes match the new list.
        setCity(SelectedCityManager.create().getCitys());
        EventBus.getDefault().post(new ModifyCityEvent(selectedCity.getCityId(), false));
        // Services are restarted only when the deleted city was the widget city and the
        // notification or widget is enabled.
        if (widgetChanged) {
            if (NotificationUtil.isNotificationOpen(mMenuFragment.getActivity())) {
                NotificationService.startNotificationService(
                        mMenuFragment.getActivity()
                );
            }
            if (WidgetHelper.isWidgetOpened(mMenuFragment.getActivity())) {
                AppWidgetUpdateService.startWidgetService(
                        mMenuFragment.getActivity()
                );
            }

        }
    }

    /**
     * Asks for coarse and fine location; on grant it shows a loading dialog and starts a special
     * location request whose result or error is posted on EventBus tagged
     * city_menu_activity_loc_tag, so subscribers can tell it from other location results.
     */
    private void requestLocation() {
        PermissionUtils.permission("android.permission.ACCESS_COARSE_LOCATION",
                               "android.permission.ACCESS_FINE_LOCATION")
                       .callback(new PermissionUtils.FullCallback() {
                           @SuppressLint("CheckResult")
                           @Override
                           public void onGranted(List<String> permissionsGranted) {
                               LoadingToastDialog.show(mMenuFragment.getChildFragmentManager());
                               HyLocationService.getInstance()
                                                .specialRequest(true, new BaseLocationService.Callback() {
                                                    @Override
                                                    public void onLocation(HyLocation location) {
                                                        EventBus.getDefault()
                                                                .post(
                                                                        new HyLocationSpecialTag(location, "city_menu_activity_loc_tag")
                                                                );
                                                    }

                                                    @Override
                                                    public void onError(String error) {
                                                        EventBus.getDefault()
                                                                .post(
                                                                        new HyLocationErrorSpecialEvent("city_menu_activity_loc_tag")
                                                                );
                                                    }
                                                });
                               logger.info("requestLocation and show loading");
                           }

                           @Override
                           public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                               // A plain denial just returns; the explanatory dialog appears only
                               // when AppHelper.checkCollection accepts the permanently denied
                               // list.
                               if (!AppHelper.checkCollection(permissionsDeniedForever)) return;
                               LocationPermissionDeniedDialog.show(mMenuFragment.getChildFragmentManager(), false);
                           }
                       })
                       .request();
    }

    /**
     * Binds one saved city: its name, a location icon, a delete button and a tap that selects it.
     */
    public class MenuCityHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlMenuCity;
        private TextView mTvCity;
        private ImageView mIvLocation;
        private RelativeLayout mRlDelete;
        private TextView mTvDelete;

        public MenuCityHolder(@NonNull View itemView) {
            super(itemView);
            this.mRlMenuCity = itemView.findViewById(R.id.rlMenuCity);
            this.mTvCity = itemView.findViewById(R.id.tvCity);
            this.mIvLocation = itemView.findViewById(R.id.ivLocation);
            this.mRlDelete = itemView.findViewById(R.id.rlDelete);
            this.mTvDelete = itemView.findViewById(R.id.tvDelete);
        }

        public void setCity(final int position) {
            int pos = position;
            // Without a located first city the location row holds position 0, so position 3
            // becomes list index 2; an index outside mCitys leaves the row unbound.
            if (!hasLocationCity()) pos--;
            if (!AppHelper.checkCollection(mCitys, pos))
                return;
            // The index is captured by the listeners; it stays in step because list changes go
            // through setCity and notifyDataSetChanged, which rebind all rows.
            final int position2 = pos;
            SelectedCityEntity city = mCitys.get(position2);
            mTvCity.setText(city.getShortAddress());
            if (city.getIsLocation()) mIvLocation.setVisibility(View.VISIBLE);
            else mIvLocation.setVisibility(View.GONE);
            mRlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuAdapter.this.deleteCity(position2);
                }
            });
            mRlMenuCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the list index, not the adapter position.
                    EventBus.getDefault()
                            .post(new SelectedCityEvent(position2));
                    // The drawer is closed by the weather tab; the city screen of its own closes.
                    if (mMenuFragment.getActivity() instanceof CityMenuActivity) {
                        mMenuFragment.getActivity()
                                     .finish();
                    }
                }
            });

            // With a single city the delete button is hidden, so this menu cannot remove the last
            // city.
            if (mCitys.size() == 1) mRlDelete.setVisibility(View.GONE);
            else mRlDelete.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Row that starts a location request; the host activity must be a BaseActivity, and nothing
     * happens when checkLocationOpen returns false.
     */
    public class MenuLocationHolder extends RecyclerView.ViewHolder {
        public MenuLocationHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!((BaseActivity) mMenuFragment.getActivity()).checkLocationOpen()) return;
                    MenuAdapter.this.requestLocation();
                }
            });
        }

    }

    /**
     * Footer with the add-city button and the widget city label, which opens SetWidgetCityDialog.
     */
    public class MenuFooterHolder extends RecyclerView.ViewHolder {
        private LinearLayout mMenuMiddleAddCityView;
        //通知栏提示地区
        private View changeWidgetCity;
        private TextView mMenuMiddleReminderCityView;

        /**
         * Kept so that a second tap while the dialog is still active does not open another one.
         */
        SetWidgetCityDialog mChangeCitydialog;

        public MenuFooterHolder(@NonNull View itemView) {
            super(itemView);
            changeWidgetCity = itemView.findViewById(R.id.menu_middle_reminder_city_layout);
            mMenuMiddleAddCityView = itemView.findViewById(R.id.menu_middle_add_city_view);
            mMenuMiddleReminderCityView = itemView.findViewById(R.id.menu_middle_reminder_city_view);

            mMenuMiddleAddCityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddCityActivity.startForResult(mMenuFragment.getActivity(), false, false,2);
                }
            });

            changeWidgetCity.setOnClickListener(new onSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Any exception while creating or showing the dialog is printed, and the tap
                    // is dropped.
                    try {
                        if (mChangeCitydialog != null) { // 若已经显示则不再显示
                            if (mChangeCitydialog.isDialogActive()) {
                                logger.info("===不显示。。。");
                                return;
                            }
                        }
                        mChangeCitydialog = new SetWidgetCityDialog();
                        mChangeCitydialog.setmListener(new SetWidgetCityDialog.ChangedListener() {
                            @Override
                            public void onChanged(SelectedCityEntity cityEntity) {
                                // Saves the choice, then shows it on the label, with the blue
                                // location icon for a located city.
                                SelectedCityManager.create().setWidgetCity(cityEntity);
                                mMenuMiddleReminderCityView.setText(cityEntity.getShortAddress());
                                if (cityEntity != null && cityEntity.getIsLocation()) {
                                    Drawable drawable = mMenuFragment.getActivity()
                                                                     .getResources()
                                                                     .getDrawable(R.drawable.icon_location_blue);
                                    // setCompoundDrawables needs bounds, set here to 80% of the
                                    // minimum size; for example, 40 by 40 px becomes 32 by 32.
                                    drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.8), (int) (drawable.getMinimumHeight() * 0.8));
                                    mMenuMiddleReminderCityView.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    mMenuMiddleReminderCityView.setCompoundDrawables(null, null, null, null);
                                }
                                NotificationUtil.isNotificationOpen(mMenuFragment.getActivity());
                                // ChangeCityEvent lets other screens react to the new widget city.
                                EventBus.getDefault()
                                        .post(new ChangeCityEvent());

                            }
                        });
                        mChangeCitydialog.show(mMenuFragment.getChildFragmentManager(), "set_widget_city");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Turning on with both today and tomorrow pushes off sets both back on, while existing
         * choices are kept if at least one is set; turning off sets both off.
         */
        private void setPushOpen(boolean isChecked) {
            boolean pushToday = SaveData.getBoolean("pushtoday", true);
            boolean pushTomorrow = SaveData.getBoolean("pushtomorrow", true);

            if (isChecked) {
                if (!pushToday && !pushTomorrow) {
                    SaveData.putBoolean("pushtoday", true);//默认推送今天天气
                    SaveData.putBoolean("pushtomorrow", true);
                    pushToday = SaveData.getBoolean("pushtoday", true);
                    pushTomorrow = SaveData.getBoolean("pushtomorrow", true);
                }
            } else {
                SaveData.putBoolean("pushtoday", false);
                SaveData.putBoolean("pushtomorrow", false);
                pushToday = SaveData.getBoolean("pushtoday", true);
                pushTomorrow = SaveData.getBoolean("pushtomorrow", true);
            }

        }

        public void setFooter() {

            logger.info("setFooter:{}", NotificationUtil.isNotificationOpen(mMenuFragment.getActivity()));
            // The label shows the current widget city or is cleared when there is none; the icon
            // follows the same rule as the dialog callback.
            if (WidgetHelper.getWidgetCity() != null) {
                mMenuMiddleReminderCityView.setText(WidgetHelper.getWidgetCity()
                                                                .getShortAddress());
                if (WidgetHelper.getWidgetCity()
                                .getIsLocation()) {
                    Drawable drawable = mMenuFragment.getActivity()
                                                     .getResources()
                                                     .getDrawable(R.drawable.icon_location_blue);
                    drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.8), (int) (drawable.getMinimumHeight() * 0.8));
                    mMenuMiddleReminderCityView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mMenuMiddleReminderCityView.setCompoundDrawables(null, null, null, null);
                }
            }else {
                mMenuMiddleReminderCityView.setText("");
            }

            // Writes back the value read (default true) so the push_open key is stored after the
            // first footer bind, then applies it to the today and tomorrow flags.
            boolean hasOpen = SaveData.getBoolean("push_open", true);
            SaveData.putBoolean("push_open", hasOpen);
            setPushOpen(hasOpen);
        }

    }

}
