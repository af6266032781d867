/*
 * Builds a Gson instance with the Int, Long, Float and Double adapters registered, so an
 * unreadable number in parsed JSON falls back to the adapter's default instead of failing the
 * whole parse.
 */
package com.qt.common.http.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonManager {

    fun buildGson(): Gson {

        return GsonBuilder()
            .run {
                registerTypeAdapter(Int::class.java, IntegerGsonAdapter())
                registerTypeAdapter(Long::class.java, LongGsonAdapter())
                registerTypeAdapter(Float::class.java, FloatGsonAdapter())
                registerTypeAdapter(Double::class.java, DoubleGsonAdapter())

                create()
            }
    }
}
