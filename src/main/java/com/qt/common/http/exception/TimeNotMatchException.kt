/*
 * HTTP failure with the fixed code 2 and the fixed message "time not match".
 */
package com.qt.common.http.exception

class TimeNotMatchException : BaseHttpException(
    2,
    "time not match"
)
