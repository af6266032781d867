/*
 * Holder for the footer row that createHolder builds for Type_FOOTER; it binds no views.
 */
package com.beltero.mainsdk.adapters.aqiholder;

import android.view.View;

public class FooterHolder extends BaseAqiHolder {



    public FooterHolder(View itemView) {
        super(itemView);


    }
}
