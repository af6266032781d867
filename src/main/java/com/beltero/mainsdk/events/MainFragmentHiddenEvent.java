/*
 * Serializable event that carries a SelectedCityEntity in a public field set by the constructor.
 */
package com.beltero.mainsdk.events;

import com.elvedex.city.SelectedCityEntity;

import java.io.Serializable;

public class MainFragmentHiddenEvent implements Serializable {
    public SelectedCityEntity cityEntity;

    public MainFragmentHiddenEvent(SelectedCityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }
}
