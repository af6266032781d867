/*
 * Shows the city drawer as a RecyclerView list backed by MenuAdapter, filled from
 * SelectedCityManager when the view is built. It is subscribed to EventBus from onViewCreated
 * until onDestroy. City changes reload the list, and a push-time change redraws the last row. A
 * location result from the menu's own locate tag adds that city and posts a ModifyCityEvent, which
 * both this list and MainFragment handle. Every location outcome dismisses the loading toast.
 */
package com.beltero.mainsdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.events.ModifyCityEvent;
import com.elvedex.location.HyLocationErrorEvent;
import com.elvedex.location.HyLocationErrorSpecialEvent;
import com.elvedex.location.HyLocationSpecialTag;
import com.beltero.mainsdk.adapters.MenuAdapter;
import com.beltero.mainsdk.dialogs.LoadingToastDialog;
import com.beltero.mainsdk.events.NotificationEvent;
import com.beltero.mainsdk.events.NotificationSetEvent;
import com.beltero.mainsdk.events.PushTimeEvent;
import com.beltero.mainsdk.views.CommonItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseFragment {

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecycleMenu;
    private MenuAdapter mAdapter;


    public static MenuFragment newInstance() {

        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstancState) {
        // Inflated without a parent; the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.menu_fragment, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, since registration happens in onViewCreated and may not
        // have run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initViews(View view) {
        // The adapter is given this fragment; the city list is filled once the RecyclerView is set
        // up.
        mAdapter = new MenuAdapter(this);
        mRecycleMenu = (RecyclerView) view.findViewById(R.id.recycle_menu);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleMenu.setLayoutManager(mLayoutManager);
        mRecycleMenu.setAdapter(mAdapter);
        mRecycleMenu.addItemDecoration(new CommonItemDecoration());
        // Initial contents come from the same manager that onModifyCityEvent rereads.
        mAdapter.setCity(SelectedCityManager.create().getCitys());
    }

    @Override
    public String myTag() {
        return "MenuFragment";
    }


    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onNotificationSetEvent(NotificationSetEvent event) {
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onPushSetEvent(PushTimeEvent event) {
        // Redraws only the last adapter position; with 5 items that is position 4.
        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onModifyCityEvent(ModifyCityEvent event) {
        // Refreshes the list, then closes the loading toast shown while the city was changed; a
        // failed dismissal is printed and ignored.
        mAdapter.setCity(SelectedCityManager.create().getCitys());
        try {
            LoadingToastDialog.dismis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onSpecialLocation(HyLocationSpecialTag tag){
        // The menu's "locate" row: the located city goes to the top of the list.
        if ("city_menu_activity_loc_tag".equals(tag.getmTag())) {
            // The event is posted only when a city can be built from the location and addCity
            // returns true.
            SelectedCityEntity city = SelectedCityManager.fromLocation(tag.getmLocation());
            if (city != null && SelectedCityManager.create().addCity(city)) {
                EventBus.getDefault().post(new ModifyCityEvent(city.getCityId(), false, true));
            }
        }
        // The toast is dismissed for every location result, whether or not the tag matched.
        try {
            LoadingToastDialog.dismis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onSpecialLocationError(HyLocationErrorSpecialEvent event) {
        // A failed special location only closes the toast; the list is left as it is.
        try {
            LoadingToastDialog.dismis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void locError(HyLocationErrorEvent event) {
        // A general location error also closes the toast, here without a try/catch, so a failure
        // in dismis reaches EventBus.
        LoadingToastDialog.dismis();
    }
}
