/*
 * Opens a screen that shows typhoon_activity with a translucent status bar over content_view.
 */
package com.beltero.mainsdk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.views.TitleView;
import com.jaeger.library.StatusBarUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TyphoonActivity extends BaseActivity {
    static Logger logger = LoggerFactory.getLogger("TyphoonActivity");

    /**
     * A null caller is ignored, so nothing is started.
     */
    public static void start(Activity from) {
        if (from == null) return;
        Intent toActivity = new Intent(from, TyphoonActivity.class);
        from.startActivity(toActivity);
    }

    private TitleView mTitleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typhoon_activity);
        initView();
    }

    private void initView() {
        // Makes the status bar translucent with alpha 0, applied to the content_view region.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.content_view));
    }

}
