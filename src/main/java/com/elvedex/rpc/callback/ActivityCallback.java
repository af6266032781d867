/*
 * Callback tied to a BaseActivity: results are dropped when the activity is null or its own
 * canContinue returns false.
 */
package com.elvedex.rpc.callback;

import com.elvedex.common.base.BaseActivity;

/**
 * 界面发起的请求：界面已关闭时不再回调。
 */
public abstract class ActivityCallback<T> extends BaseCallback<T> {

    private final BaseActivity mActivity;

    public ActivityCallback(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    protected boolean canContinue() {
        return mActivity != null && mActivity.canContinue();
    }
}
