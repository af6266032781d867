/*
 * Extends TabLayout so that an optional ICheckTab callback, set through setCheck, can refuse a tab
 * selection.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;

public class CheckTabLayout extends TabLayout {

    ICheckTab mCheck;
    public interface ICheckTab {
        //判断tab 是否可以 被 选择
        public boolean checkTabSelectable(Tab tab);
    };

    @Override
    public void selectTab(final Tab tab) {
        // With no callback every tab can be selected; when the callback returns false,
        // super.selectTab is skipped and the call does nothing.
        if (mCheck ==null || mCheck.checkTabSelectable(tab)) {
            super.selectTab(tab);
        }
    }

    public void setCheck(ICheckTab check) {
        mCheck=check;
    }

    public CheckTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckTabLayout(Context context) {
        super(context);
    }
}
