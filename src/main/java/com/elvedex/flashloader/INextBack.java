/*
 * Splash progress callbacks: advance with a code, report load failure, report display.
 */
package com.elvedex.flashloader;

public interface INextBack {
    void adNext(int next);

    void onFail(); //加载失败

    void onShow();

}
