/*
 * Nav item holder that only passes its view to the base class.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;

/**
 * main里的nav holder
 */
public class NavHolder extends BaseWeatherHolder {

    public NavHolder(View v) {
        super(v);
    }


}
