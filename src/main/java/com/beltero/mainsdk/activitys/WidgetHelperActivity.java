/*
 * Shows a help page for adding home-screen widgets. It loads six step images chosen by app variant
 * and wires the title's back icon and a back button to the normal back action. initView must run
 * before initListener, because initListener uses mTitleView, which initView assigns.
 */
package com.beltero.mainsdk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.AppConfig;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.views.TitleView;
import com.jaeger.library.StatusBarUtil;

public class WidgetHelperActivity extends BaseActivity {

    /**
     * Starts the page from the given activity with a plain explicit intent.
     */
    public static void start(Activity from) {
        Intent toActivity = new Intent(from, WidgetHelperActivity.class);
        from.startActivity(toActivity);
    }

    private TitleView mTitleView;
    ImageView mIv1;
    ImageView mIv2;
    ImageView mIv3;
    ImageView mIv4;
    ImageView mIv5;
    ImageView mIv6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_helper_activity);
        initView();
        initListener();
    }

    /**
     * Both the title's left menu and btn_back call onBackPressed, so they behave like the system
     * back key.
     */
    private void initListener() {
        mTitleView.setLeftMenu(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        // Makes the status bar translucent with alpha 0 for the content_view region, then sets the
        // fixed title text.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, findViewById(R.id.content_view));
        mTitleView = findViewById(R.id.title_view);
        mTitleView.setTitle("如何添加桌面组件");
        mIv1 = findViewById(R.id.iv_1);
        mIv2 = findViewById(R.id.iv_2);
        mIv3 = findViewById(R.id.iv_3);
        mIv4 = findViewById(R.id.iv_4);
        mIv5 = findViewById(R.id.iv_5);
        mIv6 = findViewById(R.id.iv_6);
        // The _hy images are the defaults; the first branch sets the same values again.
        int img1 = R.drawable.widget_hp_1_hy;
        int img2 = R.drawable.widget_hp_2_hy;
        int img3 = R.drawable.widget_hp_3_hy;
        int img4 = R.drawable.widget_hp_4_hy;
        int img5 = R.drawable.widget_hp_5_hy;
        int img6 = R.drawable.widget_hp_6_hy;
        // The variant checks run in order, and the first match wins. Any variant matching none of
        // the Hy, SS, Zhun or ZAO checks falls to the else branch and gets the _ssyb set.
        if (AppConfig.isAppHy()) {
            img1 = R.drawable.widget_hp_1_hy;
            img2 = R.drawable.widget_hp_2_hy;
            img3 = R.drawable.widget_hp_3_hy;
            img4 = R.drawable.widget_hp_4_hy;
            img5 = R.drawable.widget_hp_5_hy;
            img6 = R.drawable.widget_hp_6_hy;
        } else if (AppConfig.isAppSS()) {
            img1 = R.drawable.widget_hp_1_ss;
            img2 = R.drawable.widget_hp_2_ss;
            img3 = R.drawable.widget_hp_3_ss;
            img4 = R.drawable.widget_hp_4_ss;
            img5 = R.drawable.widget_hp_5_ss;
            img6 = R.drawable.widget_hp_6_ss;
        } else if (AppConfig.isAppZhun()) {
            img1 = R.drawable.widget_hp_1_zhun;
            img2 = R.drawable.widget_hp_2_zhun;
            img3 = R.drawable.widget_hp_3_zhun;
            img4 = R.drawable.widget_hp_4_zhun;
            img5 = R.drawable.widget_hp_5_zhun;
            img6 = R.drawable.widget_hp_6_zhun;
        } else if (AppConfig.isAppZAO()) {
            img1 = R.drawable.widget_hp_1_zao;
            img2 = R.drawable.widget_hp_2_zao;
            img3 = R.drawable.widget_hp_3_zao;
            img4 = R.drawable.widget_hp_4_zao;
            img5 = R.drawable.widget_hp_5_zao;
            img6 = R.drawable.widget_hp_6_zao;
        } else {
            img1 = R.drawable.widget_hp_1_ssyb;
            img2 = R.drawable.widget_hp_2_ssyb;
            img3 = R.drawable.widget_hp_3_ssyb;
            img4 = R.drawable.widget_hp_4_ssyb;
            img5 = R.drawable.widget_hp_5_ssyb;
            img6 = R.drawable.widget_hp_6_ssyb;
        }
        // The six images are applied in order, so iv_1 to iv_6 show steps 1 to 6 of the selected
        // set.
        mIv1.setImageResource(img1);
        mIv2.setImageResource(img2);
        mIv3.setImageResource(img3);
        mIv4.setImageResource(img4);
        mIv5.setImageResource(img5);
        mIv6.setImageResource(img6);

    }

}
