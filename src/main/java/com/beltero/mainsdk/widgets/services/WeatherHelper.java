/*
 * Holds only a class-named static logger and has no methods.
 */
package com.beltero.mainsdk.widgets.services;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherHelper {

    static Logger mLogger = LoggerFactory.getLogger(WeatherHelper.class.getSimpleName());

}
