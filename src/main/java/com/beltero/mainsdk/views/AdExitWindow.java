/*
 * Builds a full-screen exit-confirmation popup that carries an ad area. create() inflates the
 * layout, sets up the ad group and wraps the view in a focusable PopupWindow, and show() displays
 * it and then starts the ad load. Confirm closes the popup, finishes the activity and ends the
 * process; cancel or a tap on the outer container only dismisses. On dismissal every view
 * reference and the popup itself are set to null and the ad group is unregistered from its event
 * bus, so each instance can be shown once.
 */
package com.beltero.mainsdk.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.norbelix.ui.mainsdk.R;

import com.teldalin.apptools.AdsLoad;
import com.teldalin.apptools.AppTools;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.views.ADGroup;
import com.umeng.analytics.MobclickAgent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdExitWindow {
    Logger logger= LoggerFactory.getLogger("AdExitWindow");
    FragmentActivity mActivity;
    View mView;
    PopupWindow popupWindow;
    private ADGroup adGroup;
    private TextView appExitDialogConfirmView;
    private TextView appExitDialogCancelView;
    private LinearLayout exitPop;

    /**
     * Runs initView() first because the PopupWindow wraps mView and the click listeners below need
     * the views it looks up.
     */
    private AdExitWindow(FragmentActivity activity) {
        mActivity = activity;
        initView();
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown; both dimensions fill the parent window.
        popupWindow = new PopupWindow(mView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing these references after dismissal means show() cannot run again on this
                // instance; callers must use create() for a new window.
                exitPop=null;
                appExitDialogConfirmView=null;
                appExitDialogCancelView=null;
                if(adGroup!=null)
                    adGroup.unRegisterEventBus();
                adGroup=null;
                mView=null;
                popupWindow=null;
            }
        });
        // Dims everything behind the dialog with black at alpha 0x99, which is 153 of 255.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x99,0,0,0)));
        popupWindow.setOutsideTouchable(true);

        // Dismissing first runs onDismiss, which releases the ad group. Then the activity
        // finishes, the analytics agent is told the process is ending, and System.exit(0) stops
        // the process.
        appExitDialogConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mActivity.finish();
                MobclickAgent.onKillProcess(BaseApplication.getInstance());
                System.exit(0);
            }
        });

        exitPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        appExitDialogCancelView.setOnClickListener(v -> popupWindow.dismiss());
    }

    private void initView() {
        // With a null root, the layout's own root parameters are not applied; the PopupWindow sets
        // the size instead.
        mView = mActivity.getLayoutInflater().inflate(R.layout.app_exit_dialog_view, null);
        exitPop=mView.findViewById(R.id.exit_pop);
        adGroup = mView.findViewById(R.id.app_exit_dialog_advertise_view);
        adGroup.setmDownloadDialog(true);//启用下载弹窗
        adGroup.setShowPad(false);
        adGroup.setScreenPad(50);

        appExitDialogConfirmView = (TextView) mView.findViewById(R.id.app_exit_dialog_confirm_view);
        appExitDialogCancelView = (TextView) mView.findViewById(R.id.app_exit_dialog_cancel_view);
        // The extra ad frame is filled only when AppTools.isShowCsjAds() returns true; otherwise
        // ads_exitapp stays as the layout leaves it.
        if(AppTools.isShowCsjAds()){
            // 穿山甲广告
            FrameLayout frameLayout = mView.findViewById(R.id.ads_exitapp);
            AdsLoad.adsLoad("ExitApp", mActivity, frameLayout);
        }

    }

    /**
     * Centres the popup in the window that holds vg, then loads the ad. The popup is returned so
     * the caller can dismiss it.
     */
    public PopupWindow show(ViewGroup vg) {

        popupWindow.showAtLocation(vg, Gravity.CENTER, 0, 0);
        loadAd();
        return popupWindow;
    }

    private void loadAd() {
        logger.info("loadAd");
        // Asks the ad group for the "exit_pop" slot; this runs only after the popup is on screen.
        adGroup.loadAd("exit_pop");
    }

    public static AdExitWindow create( FragmentActivity activity) {
        return new AdExitWindow(activity);
    }

}
