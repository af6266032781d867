/*
 * Event that carries a date as a String, with no setter.
 */
package com.beltero.mainsdk.events;

public class WeatherDetailEvent {
    String mDate;

    public WeatherDetailEvent(String date) {
        this.mDate = date;
    }

    public String getDate() {
        return mDate;
    }
}
