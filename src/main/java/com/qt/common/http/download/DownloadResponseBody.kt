/*
 * A ResponseBody that forwards type, length and source to the wrapped body, so reading it consumes
 * the wrapped body's single stream. contentLength is -1 when the server sent no length.
 */
package com.qt.common.http.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

/**
 * Passes the download body through unchanged; the bytes are counted while they are written to
 * disk (DownloadFileUtils).
 */
class DownloadResponseBody(private val responseBody: ResponseBody) : ResponseBody() {

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource = responseBody.source()
}
