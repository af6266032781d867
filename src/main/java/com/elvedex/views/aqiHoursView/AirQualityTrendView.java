/*
 * Subclass that only forwards both constructors, so the same view can be used in XML under this
 * package name.
 */
package com.elvedex.views.aqiHoursView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The air-quality trend area as the hourly AQI row names it.
 */
public class AirQualityTrendView extends com.elvedex.views.AirQualityTrendView {

    public AirQualityTrendView(Context context) {
        super(context);
    }

    public AirQualityTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
