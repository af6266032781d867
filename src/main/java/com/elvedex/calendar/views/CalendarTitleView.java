/*
 * Adjusts the inherited title bar: the title turns white, the right icon is hidden, and a 48×28 dp
 * TextView is appended to the title row for callers to fill through getRightenu.
 */
package com.elvedex.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.module.customizedUI.R;

import com.elvedex.views.TitleView;

/**
 * 日历页的标题栏：左侧菜单、可点击的标题，右侧一个文字按钮（如"今天"）。
 */
public class CalendarTitleView extends TitleView {
    private TextView mRightMenu;

    public CalendarTitleView(Context context) {
        super(context);
        init(context);
    }

    public CalendarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called after super in both constructors; it needs tv_title, iv_menu_right and title_root to
     * exist already, since each findViewById result is used without a check.
     */
    private void init(Context context) {
        ((TextView) findViewById(R.id.tv_title)).setTextColor(0xFFFFFFFF);
        findViewById(R.id.iv_menu_right).setVisibility(GONE);
        float dp = getResources().getDisplayMetrics().density;
        mRightMenu = new TextView(context);
        // Multiplying dp by density gives px: at density 3 the button is 144×84 px with a 24 px
        // right margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (48 * dp), (int) (28 * dp));
        lp.rightMargin = (int) (8 * dp);
        ((ViewGroup) findViewById(R.id.title_root)).addView(mRightMenu, lp);
    }

    public TextView getRightenu() {
        return mRightMenu;
    }

    public void setTitleListener(View.OnClickListener listener) {
        findViewById(R.id.tv_title).setOnClickListener(listener);
    }
}
