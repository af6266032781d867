/*
 * HTTP failure with the fixed code 9999 and a caller-supplied message.
 */
package com.qt.common.http.exception

class UnknownException(
    message: String?
) : BaseHttpException(9999, message)
