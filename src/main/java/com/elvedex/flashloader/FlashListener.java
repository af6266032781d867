/*
 * Splash callbacks: advance with a type code, read or set a jump flag, report display.
 */
package com.elvedex.flashloader;

public interface FlashListener {
    void adNext(int type);

    boolean getCanJump();

    void setCanJump(boolean b);

    void onShow();
}
