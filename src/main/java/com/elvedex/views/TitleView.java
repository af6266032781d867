/*
 * Title bar that inflates the title_view layout into itself, with a left icon, an optional second
 * left icon, a centre title and a right icon. The left icon starts visible and the right one
 * invisible, so it still holds its space. Each setter sets the icon, shows it and sets its click
 * listener only when one is given.
 */
package com.elvedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.module.customizedUI.R;

import com.elvedex.common.ConvertUtil;

public class TitleView extends LinearLayout {

    private ImageView ivMenu;
    private ImageView ivMenu2;
    private ImageView ivMenuRight;
    private TextView tvTitle;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's views to this bar, so the
        // findViewById lookups below find them.
        inflater.inflate(R.layout.title_view, this);
        ivMenu = findViewById(R.id.iv_menu);
        ivMenu2 = findViewById(R.id.iv_menu2);
        tvTitle = findViewById(R.id.tv_title);
        ivMenuRight = findViewById(R.id.iv_menu_right);
        ivMenu.setVisibility(VISIBLE);
        ivMenuRight.setVisibility(INVISIBLE);
        tvTitle.setText("");
    }

    public void setLeftMenu(int icon, View.OnClickListener listener) {
        ivMenu.setImageResource(icon);
        ivMenu.setVisibility(VISIBLE);
        // A null listener keeps any listener set before rather than clearing it.
        if (listener != null) {
            ivMenu.setOnClickListener(listener);
        }
    }

    public void setLeftMenu2(int icon, View.OnClickListener listener) {
        ivMenu2.setImageResource(icon);
        ivMenu2.setVisibility(VISIBLE);
        if (listener != null) {
            ivMenu2.setOnClickListener(listener);
        }
        // Pads the title's right side by 25 dp, which changes where the title text sits once the
        // second left icon shows.
        tvTitle.setPadding(0, 0, ConvertUtil.dip2px(getContext(), 25), 0);
    }

    public void setRightMenu(int icon, View.OnClickListener listener) {
        ivMenuRight.setImageResource(icon);
        ivMenuRight.setVisibility(VISIBLE);
        if (listener != null) {
            ivMenuRight.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // Makes the title visible in case the layout had hidden it.
        tvTitle.setVisibility(VISIBLE);
    }
}
