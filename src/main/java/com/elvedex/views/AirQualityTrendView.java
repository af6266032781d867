/*
 * Plain View with only the two standard constructors, so it can be inflated from XML; it draws
 * nothing of its own.
 */
package com.elvedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Area of the AQI page for the hourly and daily air-quality trends; the page only looks it up.
 */
public class AirQualityTrendView extends View {

    public AirQualityTrendView(Context context) {
        super(context);
    }

    public AirQualityTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
