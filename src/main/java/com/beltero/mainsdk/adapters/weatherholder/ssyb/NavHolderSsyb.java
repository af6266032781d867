/*
 * A holder for the navigation row that adds nothing beyond the base holder.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;

public class NavHolderSsyb extends SsybBaseWeatherHolder {
    public NavHolderSsyb(View view) {
        super(view);
    }
}
