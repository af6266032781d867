/*
 * Adds no fields or binding; the row view is passed straight to SsBaseWeatherHolder.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;

/**
 * Row type 8 (weather_video_adapter). No weather video is known for the row, so it stays empty.
 */
public class VideoHolderSs extends SsBaseWeatherHolder {
    public VideoHolderSs(View itemView) {
        super(itemView);
    }
}
