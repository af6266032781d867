/*
 * Reads Long values for Gson without letting bad input fail the parse. A missing or unreadable
 * value becomes defaultValue, which is 0L unless given, and a Long is written back as a plain JSON
 * number.
 */
package com.qt.common.http.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.qt.common.CommonManager
import java.lang.reflect.Type

class LongGsonAdapter(
    private val defaultValue: Long = 0L
) : JsonSerializer<Long>, JsonDeserializer<Long> {
    override fun serialize(src: Long?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src as Number?)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Long {
        if (json == null) return defaultValue
        // A numeric string such as "42" reads as 42L, while "abc" throws, is printed only in debug
        // mode and yields defaultValue.
        return runCatching { json.asLong }
            .onFailure { if (CommonManager.isDebugMode) it.printStackTrace() }
            .getOrNull() ?: defaultValue
    }
}
