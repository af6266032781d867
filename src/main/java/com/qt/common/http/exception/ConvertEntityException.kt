/*
 * HTTP failure with the fixed code 1002 and a caller-supplied message.
 */
package com.qt.common.http.exception

class ConvertEntityException(
    message: String?
) : BaseHttpException(1002, message)
