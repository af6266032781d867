/*
 * A Retrofit converter factory that claims only the exact JSONObject return type. It reads the
 * whole body as text and parses it, and a parse failure surfaces as ConvertEntityException
 * carrying the JSON error message.
 */
package com.qt.common.http.converter

import com.qt.common.http.exception.ConvertEntityException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Parses the body into a JSONObject for methods that return one.
 */
class RespJSONObjectConverterFactory : Converter.Factory() {

    /**
     * Returning null for every other type lets Retrofit ask the next factory in its list.
     */
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == JSONObject::class.java) Converter<ResponseBody, JSONObject> {
            try {
                JSONObject(it.string())
            } catch (e: JSONException) {
                throw ConvertEntityException(e.message)
            }
        } else null
}
