/*
 * An AppCompatActivity base class that logs each lifecycle callback and works around orientation
 * handling for translucent or floating windows on API 26. It also offers shared helpers: a lazily
 * built loading dialog, toasts, forwarding of permission results to PermissionReq, and a
 * location-service check that offers to open settings. onDestroy dismisses any loading dialog, so
 * a subclass that calls super.onDestroy needs no cleanup of its own.
 */
package com.elvedex.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.elvedex.common.ToastCompat;
import com.elvedex.common.base.dialog.AlertDialog;
import com.elvedex.common.base.dialog.LoadingDialog;
import com.elvedex.common.checkPermission.PermissionReq;
import com.elvedex.common.utils.AppHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基类 activity
 */

public class BaseActivity extends AppCompatActivity {

    private static final Logger logger = LoggerFactory.getLogger("BaseActivity");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger.info("onCreate={}, savedInstanceState={}", this, savedInstanceState);
        // On API 26 only, a translucent or floating activity has its manifest orientation cleared
        // before super.onCreate. Android 8.0 rejects a fixed orientation for such windows, so the
        // clearing must come first.
        if (Build.VERSION.SDK_INT == 26 && this.isTranslucentOrFloating()) {
            this.fixOrientation();
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // For the same windows, orientation requests are dropped rather than passed to the
        // platform.
        if (Build.VERSION.SDK_INT == 26 && this.isTranslucentOrFloating()) {
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @SuppressLint("PrivateApi")
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;

        try {
            // Reads the internal Window styleable array by reflection. Any failure here is caught
            // and yields false, so the workaround is skipped.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get((Object) null);
            final TypedArray ta = this.obtainStyledAttributes(styleableRes);
            // The method is static, so it is invoked with a null receiver and the activity's
            // window attributes.
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (Boolean) m.invoke((Object) null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }

    @SuppressLint("PrivateApi")
    private boolean fixOrientation() {
        boolean result = false;

        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
            o.screenOrientation = -1;
            field.setAccessible(false);
            // True only if the field was actually written.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.info("onNewIntent={}, intent={}", this, intent);
    }

    /**
     * 如果可以继续使用、false 表示 activity 界面已经销毁
     */
    public boolean canContinue() {
        // Checked first because isFinishing exists on every API level.
        if(isFinishing()){
            logger.warn("canContinue return false, activity.isFinishing");
            return false;
        }

        // JELLY_BEAN_MR1 is API 17, where isDestroyed was added; below that, only the finishing
        // check applies.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                && this.isDestroyed()) {
            logger.warn("canContinue return false, SDK_INT={}", Build.VERSION.SDK_INT);
            return false;
        }

        return true;
    }

    @Override
    protected void onStart() {
        logger.info("onStart={}", this);
        super.onStart();
    }
    @Override
    protected void onRestart() {
        logger.info("onRestart={}", this);
        super.onRestart();
    }
    @Override
    protected void onPause() {
        logger.info("onPause={}", this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        logger.info("onResume={}", this);
        super.onResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logger.info("onSaveInstanceState={},outState={}", this, outState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        logger.info("onRestoreInstanceState={},savedInstanceState={}", this, savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        logger.info("onStop={}", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a dialog still showing is dismissed and its reference
        // dropped.
        dismissLoading();
        logger.info("onDestroy={}", this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String msg) {
        // Built once and reused until dismissLoading clears it; the next call then builds a fresh
        // dialog. A null or empty msg keeps the dialog's current message.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog.Builder(this).build();
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }


    public void dismissLoading() {
        try {
            // A repeat call does nothing because the reference is nulled. If dismiss throws, the
            // null assignment is skipped and the old dialog stays referenced.
            if (null != loadingDialog) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
            logger.error("dismissLoading error:", e);
        }

    }

    private LoadingDialog loadingDialog;

    protected void showToast(String msg) {
        ToastUtils.show( msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super, so PermissionReq gets every result this activity receives.
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults );
    }

    public boolean checkLocationOpen() {
        boolean gpsOpen = AppHelper.getGpsState(this);
        boolean netLocationOpen = AppHelper.getNetLocationState(this);
        // Both providers must be on. For example, GPS on and network location off gives false and
        // shows the prompt.
        boolean open = gpsOpen && netLocationOpen;

        if (open) {
            return true;
        } else {
            try {
                // If the dialog cannot be built or shown, the error is swallowed and the method
                // still returns false.
                new AlertDialog.Builder(this).message("位置服务未开启")
                        .negative("取消")
                        .positiveClick(new AlertDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String value, AlertDialog dialog) {
                                try {
                                    // This action string is the value of
                                    // Settings.ACTION_LOCATION_SOURCE_SETTINGS; if starting it
                                    // throws, a toast asks the user to open settings by hand.
                                    Intent locIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                    startActivity(locIntent);
                                }catch (Exception e){
                                    ToastCompat.show("跳转失败，请到设置中开启位置服务");
                                }
                            }
                        })
                        .title("提示")
                        .positive("去开启").build().show();
            } catch (Exception e) {
                // 弹窗失败时忽略
            }

            // Returned at once, so the user's choice in the dialog never changes this result.
            return false;
        }
    }

    public void myLog(String msg) {
        // Logs at error level under a fixed tag; the "" + msg concatenation turns a null msg into
        // the text "null".
        Log.e("LXL", "" + msg);
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void initModel() {
    }
}
