/*
 * Serializable event that exposes its weaStr field through getWeather.
 */
package com.beltero.mainsdk.events;

import java.io.Serializable;

public class LottieEvent implements Serializable {

    String weaStr;

    public String getWeather() {
        return weaStr;
    }
}
