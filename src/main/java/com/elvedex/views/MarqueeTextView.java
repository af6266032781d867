/*
 * TextView that always reports itself focused; in every other way it behaves like
 * AppCompatTextView.
 */
package com.elvedex.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text whose marquee keeps scrolling without holding the focus.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // Reporting focus at all times keeps a marquee ellipsize running even while another view
        // holds the real focus.
        return true;
    }
}
