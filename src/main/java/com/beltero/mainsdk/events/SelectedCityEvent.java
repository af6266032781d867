package com.beltero.mainsdk.events;

import java.io.Serializable;

/**
 * Serializable event that carries a city position as an int.
 */
public class SelectedCityEvent implements Serializable {
    int cityPosition;

    public int getCityPosition() {
        return cityPosition;
    }

    /**
     * The field is mutable, so one instance can be reused with a new position.
     */
    public void setCityPosition(int cityPosition) {
        this.cityPosition = cityPosition;
    }

    public SelectedCityEvent(int cityPosition) {
        this.cityPosition = cityPosition;
    }
}
