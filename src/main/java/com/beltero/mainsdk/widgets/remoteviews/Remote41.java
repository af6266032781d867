/*
 * Eagerly created singleton that builds the 4x1 widget by passing its layout ID to the shared
 * BaseRemote build. The private constructor makes create the only way to get it.
 */
package com.beltero.mainsdk.widgets.remoteviews;

import android.content.Context;
import android.widget.RemoteViews;

import cn.norbelix.ui.mainsdk.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 4x1小部件
 */

public class Remote41 extends BaseRemote {

    private static Remote41 instance = new Remote41();

    private Remote41() {
    }

    public static Remote41 create() {
        return instance;
    }

    public RemoteViews build(Context context) {
        return build(context, R.layout.widget_4x1);
    }

    Logger logger = LoggerFactory.getLogger(Remote41.class.getSimpleName());

}
