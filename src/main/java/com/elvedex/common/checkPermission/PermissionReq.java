/*
 * Logs each runtime-permission result; it records the results and takes no action on them.
 */
package com.elvedex.common.checkPermission;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the runtime-permission results that BaseActivity hands on.
 */
public class PermissionReq {

    private static final Logger logger = LoggerFactory.getLogger("PermissionReq");

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the shorter of the two arrays, so mismatched lengths never index out of range.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            logger.info("permission {} request {} result {}", permissions[i], requestCode, grantResults[i]);
        }
    }
}
