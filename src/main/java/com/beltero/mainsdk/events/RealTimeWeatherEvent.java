/*
 * Event that pairs a message string with the SelectedCityEntity it refers to.
 */
package com.beltero.mainsdk.events;

import com.elvedex.city.SelectedCityEntity;

public class RealTimeWeatherEvent {
    String mMessage;
    SelectedCityEntity mCityEntity;

    /**
     * Both fields are set together here, and each can be replaced on its own later through its
     * setter.
     */
    public RealTimeWeatherEvent(String message, SelectedCityEntity cityEntity) {
        this.mMessage = message;
        this.mCityEntity = cityEntity;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public SelectedCityEntity getmCityEntity() {
        return mCityEntity;
    }

    public void setmCityEntity(SelectedCityEntity mCityEntity) {
        this.mCityEntity = mCityEntity;
    }
}
