/*
 * Reads Int values for Gson without letting bad input fail the parse. A missing or unreadable
 * value becomes defaultValue, which is 0 unless given, and an Int is written back as a plain JSON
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

class IntegerGsonAdapter(
    private val defaultValue: Int = 0
) : JsonSerializer<Int>, JsonDeserializer<Int> {
    override fun serialize(src: Int?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src as Number?)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Int {
        if (json == null) return defaultValue
        // A numeric string such as "12" reads as 12, while "abc" throws, is printed only in debug
        // mode and yields defaultValue.
        return runCatching { json.asInt }
            .onFailure { if (CommonManager.isDebugMode) it.printStackTrace() }
            .getOrNull() ?: defaultValue
    }
}
