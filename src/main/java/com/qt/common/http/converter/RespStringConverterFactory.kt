/*
 * A Retrofit converter factory for the exact String return type only. It reads the body whole and
 * decodes it with the charset from the content type, and returns null for every other type so
 * later factories are asked.
 */
package com.qt.common.http.converter

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Hands the raw body text to methods that return String.
 */
class RespStringConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
}
