/*
 * Tells the user that location could not be used and offers either a settings shortcut or only a
 * close action. The static show method stores the showSetting flag in the arguments bundle.
 * onInitializeView reads it back, picks which button row is visible, and wires every button to
 * dismiss the dialog, with the settings button first opening the app's detail page through
 * AppHelper.
 */
package com.beltero.mainsdk.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.utils.AppHelper;
import com.qt.common.app.BaseDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationPermissionDeniedDialog extends BaseDialogFragment {
    /**
     * Key under which show stores the flag and onInitializeView reads it. Both sides must use the
     * same key.
     */
    private static final String SHOW_SETTING = "SHOW_SETTING";
    
    public static interface ChangedListener {
        void onChanged(SelectedCityEntity city);
    }
    
    
    static Logger logger = LoggerFactory.getLogger("LocationPermissionDialog");
    
    @Override
    protected int inflateContentView() {
        return R.layout.location_premission_alert;
    }
    
    @Override
    protected void onInitializeView(View parentView, Bundle savedInstanceState) {
        // Without arguments, for example when the dialog is created directly instead of through
        // show, the flag stays false and the single-button variant is shown.
        boolean showSetting = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            showSetting = bundle.getBoolean(SHOW_SETTING);
        }
        
        TextView btnClose = (TextView) parentView.findViewById(R.id.permission_warning_negative_btn);
        TextView btnClose2 = (TextView) parentView.findViewById(R.id.permission_warning_negative_btn2);
        TextView btnSetting = (TextView) parentView.findViewById(R.id.permission_warning_positive_btn);
        // The two layouts are mutually exclusive: true shows the double_opt row with a settings
        // button, false shows the single_opt row.
        if (showSetting) {
            View layout = parentView.findViewById(R.id.double_opt);
            layout.setVisibility(View.VISIBLE);
            parentView.findViewById(R.id.single_opt).setVisibility(View.GONE);
        } else {
            TextView textView = parentView.findViewById(R.id.permission_title_tv);
            // Only the single-option variant overrides the title and content text. The settings
            // variant keeps whatever text the layout defines.
            textView.setText("请手动添加城市");
            textView = parentView.findViewById(R.id.permission_warning_content_tv);
            textView.setText("定位失败或未允许定位权限");
            parentView.findViewById(R.id.double_opt).setVisibility(View.GONE);
            parentView.findViewById(R.id.single_opt).setVisibility(View.VISIBLE);
        }
        
        
        // Both close buttons are wired in either mode. Only the one inside the visible row can be
        // tapped.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationPermissionDeniedDialog.this.dismiss();
            }
        });
        btnClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationPermissionDeniedDialog.this.dismiss();
            }
        });
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's details page before dismissing, so the user can grant the
                // permission and come back.
                AppHelper.goAppDetail(getActivity());
                LocationPermissionDeniedDialog.this.dismiss();
            }
        });
    }
    
    /**
     * Builds the argument bundle before show so the flag survives if the system recreates the
     * fragment.
     */
    public static void show(FragmentManager fragmentManager, boolean showSetting) {
        Bundle listeners = new Bundle();
        listeners.putBoolean(SHOW_SETTING, showSetting);
        LocationPermissionDeniedDialog deniedDialog = new LocationPermissionDeniedDialog();
        
        deniedDialog.setArguments(listeners);
        
        deniedDialog.show(fragmentManager, "permission_location");
    }
}
