/*
 * HTTP failure with the fixed code 1001, thrown by DefaultRequestInterceptor when there is no
 * connection.
 */
package com.qt.common.http.exception

class NoNetworkException(
    message: String?
) : BaseHttpException(1001, message)
