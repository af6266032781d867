/*
 * The offset starts at 0, so until setServerTime gets a date the local clock is returned.
 */
package com.elvedex.common;

import java.util.Date;

/**
 * 服务器时间：记下接口响应头 Date 与本机时钟的差，之后按本机时钟推算。
 */
public class Constants {

    private static volatile long sOffset;

    public static Date getServerTime() {
        return new Date(System.currentTimeMillis() + sOffset);
    }

    public static void setServerTime(Date date, String url) {
        if (date != null) {
            // The offset is server minus local: a server time of 105000 ms against a local 100000
            // gives +5000, which getServerTime adds back.
            sOffset = date.getTime() - System.currentTimeMillis();
        }
    }
}
