/*
 * Adds no fields or binding; the row view is passed straight to HyBaseWeatherHolder.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;

/**
 * Row type 8 (weather_video_adapter). No weather video is known for the row, so it stays empty.
 */
public class VideoHolderHy extends HyBaseWeatherHolder {
    public VideoHolderHy(View itemView) {
        super(itemView);
    }
}
