package com.elvedex.rpc.callback;

/**
 * ViewModel 发起的请求，结果交给 LiveData，不依赖界面。
 */
public abstract class ViewModelCallback<T> extends BaseCallback<T> {
}
