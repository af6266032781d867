/*
 * Debounces clicks: onSingleClick runs only when at least 800 ms of wall-clock time have passed
 * since the last accepted click, and rejected clicks are logged and dropped.
 */
package com.elvedex.common.view;

import android.view.View;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class onSingleClickListener implements View.OnClickListener {
    Logger logger = LoggerFactory.getLogger("onSingleClickListener");
    long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // Because of Math.abs, a clock that jumps backwards by less than 800 ms also blocks the
        // click.
        if (Math.abs(clickTime - lastClickTime) < 800) {
            logger.info("time in limite retrun");
            return;
        }
        logger.info("time out limite doOnclick");
        lastClickTime = System.currentTimeMillis();

        onSingleClick(v);

    }

    abstract protected void onSingleClick(View v);
}
