package com.beltero.mainsdk.events;

import java.io.Serializable;

/**
 * 小部件城市改变
 */
public class WidgetCityChangedEvent implements Serializable {
}
