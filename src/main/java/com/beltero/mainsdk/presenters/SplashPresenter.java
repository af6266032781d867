/*
 * Stores the splash activity passed in; start has an empty body and does nothing.
 */
package com.beltero.mainsdk.presenters;

import com.beltero.mainsdk.activitys.SplashActivity;

public class SplashPresenter {
    SplashActivity splashActivity;

    public SplashPresenter(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }


    public void start() {
    }
}
