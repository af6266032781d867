/*
 * Navigation row holder with no behaviour beyond SsBaseWeatherHolder's constructor.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;

public class NavHolderSs extends SsBaseWeatherHolder {

    public NavHolderSs(View itemView) {
        super(itemView);
    }

}
