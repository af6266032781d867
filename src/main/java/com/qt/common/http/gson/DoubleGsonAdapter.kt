/*
 * Reads Double values for Gson without letting bad input fail the parse. A missing or unreadable
 * value becomes defaultValue, which is 0.0 unless given, and a Double is written back as a plain
 * JSON number.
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

class DoubleGsonAdapter(
    private val defaultValue: Double = 0.0
) : JsonSerializer<Double>, JsonDeserializer<Double> {
    override fun serialize(src: Double?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src as Number?)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Double {
        if (json == null) return defaultValue
        // A numeric string such as "3.5" reads as 3.5, while "abc" throws, is printed only in
        // debug mode and yields defaultValue.
        return runCatching { json.asDouble }
            .onFailure { if (CommonManager.isDebugMode) it.printStackTrace() }
            .getOrNull() ?: defaultValue
    }
}
