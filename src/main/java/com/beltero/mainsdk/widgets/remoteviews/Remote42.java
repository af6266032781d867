/*
 * Eagerly created singleton that builds the 4x2 widget by passing its layout ID to the shared
 * BaseRemote build.
 */
package com.beltero.mainsdk.widgets.remoteviews;

import android.content.Context;
import android.widget.RemoteViews;

import cn.norbelix.ui.mainsdk.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 4x2小部件
 */

public class Remote42 extends BaseRemote {

    /**
     * This static logger hides the one declared in BaseRemote for code in this class.
     */
    static Logger logger = LoggerFactory.getLogger(Remote42.class.getSimpleName());
    private static Remote42 instance = new Remote42();

    private Remote42() {
    }

    public static Remote42 create() {
        return instance;
    }

    public RemoteViews build(Context context) {
        return build(context, R.layout.widget_4x2);
    }

}
