/*
 * Event that wraps one SelectedCityEntity; the constructor sets it and the setter can replace it
 * later.
 */
package com.beltero.mainsdk.events;

import com.elvedex.city.SelectedCityEntity;

public class JumpCityEvent {
    SelectedCityEntity mCity;

    public JumpCityEvent(SelectedCityEntity mCity) {
        this.mCity = mCity;
    }

    public SelectedCityEntity getmCity() {
        return mCity;
    }

    public void setmCity(SelectedCityEntity mCity) {
        this.mCity = mCity;
    }
}
