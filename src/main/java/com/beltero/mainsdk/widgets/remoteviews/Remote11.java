/*
 * Eagerly created singleton that builds the 1x1 widget by passing its layout to the shared
 * BaseRemote build.
 */
package com.beltero.mainsdk.widgets.remoteviews;

import android.content.Context;
import android.widget.RemoteViews;

import cn.norbelix.ui.mainsdk.R;

/**
 * 1x1小部件
 */

public class Remote11 extends BaseRemote {

    private static Remote11 instance = new Remote11();

    private Remote11() {
    }

    public static Remote11 create() {
        return instance;
    }

    public RemoteViews build(Context context) {
        return build(context, R.layout.widget_1x1);
    }

}
