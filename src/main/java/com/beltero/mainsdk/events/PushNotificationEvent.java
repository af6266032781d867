/*
 * Serializable event that carries a city id and alert details in five public String fields; the
 * alert flag and the color are kept as text, not as boolean or int.
 */
package com.beltero.mainsdk.events;

import java.io.Serializable;

public class PushNotificationEvent implements Serializable {
    public String mCityId;
    public String mIsAlert;
    public String mAlertColor;
    public String mAlertTitle;
    public String mAlertMessage;

    public PushNotificationEvent(String mCityId, String mIsAlert, String mAlertColor, String mAlertTitle, String mAlertMessage) {
        this.mCityId = mCityId;
        this.mIsAlert = mIsAlert;
        this.mAlertColor = mAlertColor;
        this.mAlertTitle = mAlertTitle;
        this.mAlertMessage = mAlertMessage;
    }
}
