/*
 * Wraps every response type T in GenericResponseEntity<T> and has the Gson factory build the
 * converter for that wrapper. It then hands that converter to RespSubResultBodyConverter; a method
 * returning User, for example, is parsed as GenericResponseEntity<User>.
 */
package com.qt.common.http.converter

import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Reads the body as GenericResponseEntity<type> through Gson and returns its data (see
 * RespSubResultBodyConverter).
 */
class RespResultConverterFactory(private val gsonConverterFactory: GsonConverterFactory) : Converter.Factory() {

    /**
     * Retrofit uses the first factory that returns a non-null converter, and this one never
     * returns null. Factories added after it are therefore never asked, so the String and
     * JSONObject factories have to be added before this one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val entityType = TypeToken.getParameterized(GenericResponseEntity::class.java, type).type
        val converter = gsonConverterFactory.responseBodyConverter(entityType, annotations, retrofit)
        return RespSubResultBodyConverter(converter as Converter<ResponseBody, GenericResponseEntity<Any>>?)
    }
}
