package com.qt.common.permission

/**
 * Reports the result of a permission request as failed, granted or needing rationale, with the
 * permissions concerned.
 */
interface PermissionCallback {
    fun onPermissionFailed(deniedPermissions: Array<out String>)
    fun onPermissionGranted(grantedPermissions: Array<out String>)
    fun onPermissionRationale(deniedPermissions: Array<out String>)
}
