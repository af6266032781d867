package com.elvedex.loader;

/**
 * Lifecycle callbacks for an interstitial ad, from loading through display to closing.
 */
public interface IInsertCallback {
    void onLoad(); //加载

    void onLoadError();  //加载出错

    void onShow(); //显示

    void onClick();

    void onDislike(); //关闭广告

    void onShowError();  //显示错误
}
