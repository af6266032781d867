/*
 * Reads Float values for Gson without letting bad input fail the parse. A missing or unreadable
 * value becomes defaultValue, which is 0.0f unless given, and a Float is written back as a plain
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

class FloatGsonAdapter(
    private val defaultValue: Float = 0.0f
) : JsonSerializer<Float>, JsonDeserializer<Float> {
    override fun serialize(src: Float?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src as Number?)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Float {
        if (json == null) return defaultValue
        // A numeric string such as "2.5" reads as 2.5f, while "abc" throws, is printed only in
        // debug mode and yields defaultValue.
        return runCatching { json.asFloat }
            .onFailure { if (CommonManager.isDebugMode) it.printStackTrace() }
            .getOrNull() ?: defaultValue
    }
}
