/*
 * Lets the user pick which saved city the home-screen widgets should show. A two-column grid lists
 * cities through SetWidgetCityAdapter. On confirm, the adapter's selection is compared with the
 * current widget city from WidgetHelper, and only a real change is passed to the listener,
 * followed by a refresh of all widgets. Cancel and confirm both dismiss with state loss allowed.
 */
package com.beltero.mainsdk.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.beltero.mainsdk.adapters.SetWidgetCityAdapter;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.qt.common.app.BaseDialogFragment;

/**
 * 选择小部件城市对话框
 *
 */
public class SetWidgetCityDialog extends BaseDialogFragment {

    /**
     * Must be set through setmListener before confirm is tapped. While it is null, confirming just
     * closes the dialog and no widgets are refreshed.
     */
    ChangedListener mListener;

    public static interface ChangedListener {
        void onChanged(SelectedCityEntity city);
    }

    /**
     * Data list
     */
    private SetWidgetCityAdapter mAdapter;

    /**
     * Views
     */
    private RecyclerView mRecyclerView;
    private TextView mSelectRemindCityCancelView;
    private TextView mSelectRemindCityConfirmView;

    @Override
    protected int inflateContentView() {
        return R.layout.set_widget_dialog;
    }

    @Override
    protected void onInitializeView(View parentView, Bundle savedInstanceState) {
        // The adapter gets this fragment as its constructor argument, and the confirm handler
        // later reads its selection.
        mAdapter = new SetWidgetCityAdapter(this);
        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.select_remind_city_recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mRecyclerView.setAdapter(mAdapter);

        mSelectRemindCityCancelView = (TextView) parentView.findViewById(R.id.select_remind_city_cancel_view);
        mSelectRemindCityConfirmView = (TextView) parentView.findViewById(R.id.select_remind_city_confirm_view);

        mSelectRemindCityCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state, where a plain dismiss would throw.
                SetWidgetCityDialog.this.dismissAllowingStateLoss();
            }
        });
        mSelectRemindCityConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedCityEntity city = mAdapter.getSelectedCity();
                SelectedCityEntity cityWidget = WidgetHelper.getWidgetCity();
                // Notifies only when a city is selected, differs from the widget city, and a
                // listener exists. The comparison is by reference, so a different object for the
                // same city still counts as a change.
                if (city != null && city != cityWidget && mListener !=null){
                    mListener.onChanged(city);
                    // Widgets are refreshed after the listener has run, so the listener can store
                    // the new city before the redraw reads it.
                    WidgetHelper.updateAllWidgets(getActivity());
                }
                SetWidgetCityDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    public void setmListener(ChangedListener mListener){
        this.mListener = mListener;
    }
}
