/*
 * Event that carries a number of days, set once through the constructor.
 */
package com.beltero.mainsdk.events;

public class AqiDetailEvent {
    int mDays;

    public AqiDetailEvent(int days) {
        this.mDays = days;
    }

    public int getmDays() {
        return mDays;
    }
}
