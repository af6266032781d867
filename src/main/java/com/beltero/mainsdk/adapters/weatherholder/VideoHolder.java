/*
 * Adds no fields or binding; the row view is passed straight to BaseWeatherHolder.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;

/**
 * Row type 8 (weather_video_adapter). No weather video is known for the row, so it stays empty.
 */
public class VideoHolder extends BaseWeatherHolder {
    public VideoHolder(View itemView) {
        super(itemView);
    }
}
