package com.beltero.mainsdk.widgets.remoteviews;

/**
 * 1x1小部件
 */

public class Remote11 extends BaseRemote {

    /**
     * Eager singleton; create() always returns this one instance.
     */
    private static Remote11 instance = new Remote11();

    private Remote11() {
    }

    public static Remote11 create() {
        return instance;
    }

}
