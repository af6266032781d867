/*
 * Holds the shared key for the saved user-agreement flag.
 */
package com.teldalin.hycalendar;

public class AppConstants {

    /**
     * 用户协议
     */
    public static final String YONGHU_XIEYI = "yonghuxieyi";
}
