/*
 * Wraps a caller-supplied ad view in a full-screen, dimmed, focusable popup. The popup closes when
 * the close icon or the outer container is tapped, or by itself after five seconds. setAdView
 * builds the popup but does not show it; the caller shows the returned window.
 */
package com.beltero.mainsdk.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.norbelix.ui.mainsdk.R;

public class AdPopWindow {
    Activity mActivity;
    View mView;
    private LinearLayout adGroup;
    private ImageView closeAd;
    private LinearLayout popGroup;
    private AdPopWindow(Activity activity){
        mActivity=activity;
        initView();

    }

    private void initView() {
        mView = mActivity.getLayoutInflater().inflate(R.layout.ad_pop_window, null);
        adGroup= mView.findViewById(R.id.ad_group);
        closeAd=mView.findViewById(R.id.close_ad);
        popGroup=mView.findViewById(R.id.pop_group);
    }

    /**
     * Adds view to the ad container and makes a new PopupWindow on every call; the returned window
     * is not yet showing.
     */
    public PopupWindow setAdView(View view){
        adGroup.addView(view);


        PopupWindow popupWindow = new PopupWindow(mView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x99,0,0,0)));
        popupWindow.setOutsideTouchable(true);

        closeAd.setOnClickListener(v -> popupWindow.dismiss());
        popGroup.setOnClickListener(v -> popupWindow.dismiss());
        // The timer is posted on the ad view, so it starts when this method runs, not when the
        // popup is shown. After 5000 ms it dismisses the popup only if it is still showing and the
        // activity is not finishing; any exception is printed and swallowed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    if(popupWindow!=null&&popupWindow.isShowing()) {
                        if (mActivity != null && !mActivity.isFinishing())
                            popupWindow.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 1000 * 5);
        return popupWindow;
    }

    public static AdPopWindow create(Activity activity){
        return new AdPopWindow(activity);
    }
}
