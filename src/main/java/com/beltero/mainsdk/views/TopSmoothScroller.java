/*
 * Smooth scroller that lines up the target item's start edge with the list's start, both
 * horizontally and vertically, rather than scrolling only until it is visible.
 */
package com.beltero.mainsdk.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

}
