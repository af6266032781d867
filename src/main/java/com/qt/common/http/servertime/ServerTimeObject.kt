/*
 * Gson model of the server-time response; serverTime is in seconds, and serverTimeMillis
 * multiplies it by 1000.
 */
package com.qt.common.http.servertime

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServerTimeObject: Serializable {

    @SerializedName("server_time")
    var serverTime: Long = 0L

    val serverTimeMillis: Long
        get() = serverTime * 1000L
}
