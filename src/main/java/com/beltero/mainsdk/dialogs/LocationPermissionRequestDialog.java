/*
 * Explains which runtime permissions the app is about to request and reports the user's choice
 * through a CallBack. show puts three booleans into the arguments. onInitializeView counts them
 * and shows either a single-permission title or a combined multi-line reason. Both buttons store
 * the current time in SaveData before calling back and dismissing. needShowPermissionDialog
 * compares against that stored time, so callers can keep the dialog from reappearing within two
 * days.
 */
package com.beltero.mainsdk.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.SaveData;
import com.qt.common.app.BaseDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定位权限引导弹出框
 */
public class LocationPermissionRequestDialog extends BaseDialogFragment {
    
    public interface CallBack {
        void onAllowed();
        
        void onDenied();
    }
    
    private static final String SHOW_SETTING = "SHOW_SETTING";
    static Logger logger = LoggerFactory.getLogger("LocationPermissionRequestDialog");
    
    /**
     * SaveData key holding the time in milliseconds of the last button press in this dialog.
     */
    private static String PERMISSION_DIALOG_TIME = "permission_dialog_time";
    
    /**
     * Returns true when more than 2*24*60*60*1000 = 172,800,000 ms (two days) separate now and the
     * stored time. It also returns true when nothing was stored yet, because the default 0 makes
     * the difference huge. Math.abs means a stored time in the future also counts as elapsed once
     * it is more than two days away.
     */
    public static boolean needShowPermissionDialog() {
        long time = SaveData.getLong(PERMISSION_DIALOG_TIME, 0);
        logger.info("needShowPermissionDialog:{}", time);
        if (Math.abs(System.currentTimeMillis() - time) > 2 * 24 * 60 * 60 * 1000) {
            logger.info("needShowPermissionDialog.return:{}", true);
            return true;
        }
        return false;
    }
    
    /**
     * Set only by show through setCallback and never kept in the arguments. An instance the system
     * recreates has a null callback, which the click handlers check for.
     */
    CallBack mCallback;
    
    @Override
    protected int inflateContentView() {
        return R.layout.request_premission_dialog;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Makes the dialog non-cancelable, so back presses and outside touches cannot close it.
        // The user has to tap a button, which records the timestamp and fires a callback.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }
    
    @Override
    protected void onInitializeView(View parentView, Bundle savedInstanceState) {
        // Assumes arguments exist. An instance created without show has none, and the getBoolean
        // calls below would throw.
        Bundle bundle = getArguments();
        int permissionCount = 0;
        boolean showLoc = bundle.getBoolean("loc");
        if (showLoc) {
            permissionCount++;
        }
        boolean showSdcard = bundle.getBoolean("sdcard");
        if (showSdcard) {
            permissionCount++;
        }
        boolean phonestate = bundle.getBoolean("imei");
        if (phonestate) {
            permissionCount++;
        }
    
        View singleLayout = parentView.findViewById(R.id.ll_single);
        View multiLayout = parentView.findViewById(R.id.ll_multi);
        TextView permissionTitle = parentView.findViewById(R.id.permission_title);
        TextView permissionReason = parentView.findViewById(R.id.permission_reason);
    
        TextView permissionTitle_multi = parentView.findViewById(R.id.permission_title_multi);
        TextView permissionReason_multi = parentView.findViewById(R.id.permission_reason_multi);
    
        // Exactly one flag selects the single layout. Zero or more flags use the multi layout, so
        // with no flags the reason text is empty. For example, loc and sdcard give a count of 2
        // and two reason blocks.
        if (permissionCount == 1) {
            multiLayout.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
            if (showLoc) {
                permissionTitle.setText("请求开启定位服务");
                permissionReason.setText("预报定位所在地的分钟级天气");
            } else if (showSdcard) {
                permissionTitle.setText("请求存储空间权限");
                permissionReason.setText("更好地提供语音播报和天气视频");
            } else if (phonestate) {
                permissionTitle.setText("请求设备信息权限");
                permissionReason.setText("提供个性化天气资讯推荐");
            }
        } else {
            multiLayout.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
            // Blocks are always ordered location, device info, storage, regardless of the argument
            // order. Only the storage block omits its trailing newline, so a text ending with
            // another block keeps one final newline.
            StringBuilder reason = new StringBuilder();
            if (showLoc) {
                reason.append("定位服务：");
                reason.append("\n");
                reason.append("       预报定位所在地的分钟级天气");
                reason.append("\n");
            }
            if (phonestate) {
                reason.append("设备信息：");
                reason.append("\n");
                reason.append("       提供个性化天气资讯推荐");
                reason.append("\n");
            }
            if (showSdcard) {
                reason.append("存储空间：");
                reason.append("\n");
                reason.append("       更好地提供语音播报和天气视频");
            }
            logger.info("setText ：{}", reason.toString());
            permissionReason_multi.setText(reason.toString());
        }
    
        TextView btnClose = (TextView) parentView.findViewById(R.id.permission_warning_negative_btn);
        TextView btnSetting = (TextView) parentView.findViewById(R.id.permission_warning_positive_btn);
        // The double-option row is always shown here, unlike in the denied dialog, where it
        // depends on a flag.
        View layout = parentView.findViewById(R.id.double_opt);
        layout.setVisibility(View.VISIBLE);
        
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Recording the time on deny as well as allow means either answer suppresses the
                // dialog for the next two days via needShowPermissionDialog.
                SaveData.putLong(PERMISSION_DIALOG_TIME, System.currentTimeMillis());
                if (mCallback != null) {
                    mCallback.onDenied();
                }
                LocationPermissionRequestDialog.this.dismiss();
            }
        });
        
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveData.putLong(PERMISSION_DIALOG_TIME, System.currentTimeMillis());
                if (mCallback != null) {
                    mCallback.onAllowed();
                }
                LocationPermissionRequestDialog.this.dismiss();
            }
        });
    }
    
    /**
     * The booleans go into the arguments bundle under the keys onInitializeView reads back ("loc",
     * "sdcard", "imei"), while the callback is only set on the instance.
     */
    public static void show(FragmentManager fragmentManager, boolean showLoc, boolean showSdcard, boolean phonestate, CallBack callBack) {
        Bundle listeners = new Bundle();
        listeners.putBoolean("loc", showLoc);
        listeners.putBoolean("sdcard", showSdcard);
        listeners.putBoolean("imei", phonestate);
        LocationPermissionRequestDialog dialog = new LocationPermissionRequestDialog();
        dialog.setCallback(callBack);
        dialog.setArguments(listeners);
        dialog.show(fragmentManager, "permission_request");
       logger.info("show LocationPermissionRequestDialog");
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        logger.info("dissmiss LocationPermissionRequestDialog");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        logger.info("resume LocationPermissionRequestDialog");
    }
    
    private void setCallback(CallBack iCallBack) {
        this.mCallback = iCallBack;
    }
}
