/*
 * Template dialog: subclasses supply a layout id and a view setup step, and the base runs them in
 * that order.
 */
package com.elvedex.common.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 基类 Dialog：onCreate 时加载子类给的布局，再由子类初始化控件。
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, so that findViewById calls there find the
        // subclass's views.
        setContentView(getContentViewResId());
        initView();
    }

    protected abstract int getContentViewResId();

    protected abstract void initView();
}
