/*
 * Gives every view model a shared LiveData channel that observers watch for integer error codes.
 */
package com.elvedex.common.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 基类 ViewModel：errorCodeData 收到失败请求的错误码（各子类定义）。
 */
public class BaseViewModel extends ViewModel {

    public MutableLiveData<Integer> errorCodeData = new MutableLiveData<>();
}
