/*
 * Static shortcut that forwards text hashing to MD5Utils.
 */
package com.elvedex.common.utils;

import com.qt.common.utils.MD5Utils;

public class MD5 {

    /** 文本 UTF-8 字节的 MD5，小写十六进制。 */
    public static String getMD5(String text) {
        return MD5Utils.getMd5ForString(text);
    }
}
