/*
 * Holder for the navigation row; it adds nothing to the base holder.
 */
package com.beltero.mainsdk.adapters.aqiholder;

import android.view.View;

public class AqiNavHolder extends BaseAqiHolder {
    public AqiNavHolder(View itemView) {
        super(itemView);
    }
}
