/*
 * Serializable event that carries a SelectedCityEntity.
 */
package com.beltero.mainsdk.events;

import com.elvedex.city.SelectedCityEntity;

import java.io.Serializable;

public class WeatherRefreshEvent implements Serializable {
    SelectedCityEntity cityEntity;

    /**
     * The entity is set here and can be replaced later through setCityEntity.
     */
    public WeatherRefreshEvent(SelectedCityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }

    public SelectedCityEntity getCityEntity() {
        return cityEntity;
    }

    public void setCityEntity(SelectedCityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }
}
