/*
 * Adds no fields or binding; the row view is passed straight to SsybBaseWeatherHolder.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;

/**
 * Row type 8 (weather_video_adapter). No weather video is known for the row, so it stays empty.
 */
public class VideoHolderSsyb extends SsybBaseWeatherHolder {
    public VideoHolderSsyb(View itemView) {
        super(itemView);
    }
}
