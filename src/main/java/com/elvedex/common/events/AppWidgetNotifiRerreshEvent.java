/*
 * Holds one public, mutable city id, which is set at construction.
 */
package com.elvedex.common.events;

public class AppWidgetNotifiRerreshEvent {
    public String cityId;
    public AppWidgetNotifiRerreshEvent(String cityId) {
        this.cityId = cityId;
    }
}
