/*
 * Plain FrameLayout with the two standard constructors, so it can be declared in XML; it adds no
 * behaviour.
 */
package com.elvedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Slot for the small floating entry on the weather card; the holders only look it up.
 */
public class FbMiniGroup extends FrameLayout {

    public FbMiniGroup(Context context) {
        super(context);
    }

    public FbMiniGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
