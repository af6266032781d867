/*
 * Event that carries a tag string and an alpha value; alpha stays 0f until setAlpha is called.
 */
package com.beltero.mainsdk.events;

public class AlphaEvent {
    String TAG;
    float alpha;

    public AlphaEvent(String tag) {
        this.TAG = tag;
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
