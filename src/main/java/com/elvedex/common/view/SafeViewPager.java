/*
 * Pager subclass that adds no code: both constructors pass straight to FixedViewPager, and the
 * second one serves inflation from XML layouts.
 */
package com.elvedex.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elvedex.qt.qtcommon.widget.FixedViewPager;

/**
 * The weather pager: a ViewPager whose touch handling never throws.
 */
public class SafeViewPager extends FixedViewPager {

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
