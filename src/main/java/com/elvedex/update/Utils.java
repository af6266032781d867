/*
 * Static helpers for the update flow: a shared needUpdate flag, a streamed MD5 digest with hex
 * formatting, and the context's package name.
 */
package com.elvedex.update;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /** 最近一次检查发现有新版本。 */
    public static boolean needUpdate = false;

    /** 读完流，返回内容的 MD5（小写十六进制）。 */
    public static String getMD5(InputStream in) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // Reads in 8 KB chunks so the whole content never sits in memory at once; the stream is
        // left open for the caller to close.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            digest.update(buffer, 0, len);
        }
        return byteArrayToHex(digest.digest());
    }

    public static String byteArrayToHex(byte[] bytes) {
        // The width pad keeps the leading zeros that BigInteger drops: for bytes 00 0f the format
        // is %04x and the value 15, giving "000f" rather than "f".
        return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
