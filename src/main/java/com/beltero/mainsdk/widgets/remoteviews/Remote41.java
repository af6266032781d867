package com.beltero.mainsdk.widgets.remoteviews;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 4x1小部件
 */

public class Remote41 extends BaseRemote {

    private static Remote41 instance = new Remote41();

    private Remote41() {
    }

    public static Remote41 create() {
        return instance;
    }

    /**
     * Instance field, so it is set up after the static instance is built.
     */
    Logger logger = LoggerFactory.getLogger(Remote41.class.getSimpleName());

}
