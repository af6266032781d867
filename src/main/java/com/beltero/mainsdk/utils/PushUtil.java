/*
 * Holds a class logger and a reset method whose body is empty.
 */
package com.beltero.mainsdk.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 推送的相关配置
 */
public class PushUtil {
    static Logger logger = LoggerFactory.getLogger("PushUtil");

    public static void reSetPushTag() {
    }
}
