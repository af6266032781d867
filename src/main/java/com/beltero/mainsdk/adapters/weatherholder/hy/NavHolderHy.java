/*
 * Navigation row holder that adds nothing beyond HyBaseWeatherHolder's constructor.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;

public class NavHolderHy extends HyBaseWeatherHolder {
    public NavHolderHy(View itemView) {
        super(itemView);
    }
}
