/*
 * Unwraps the outer code/msg/data envelope of a server reply. The wrapped converter parses the
 * body into GenericResponseEntity, and only code 0 lets the inner data through; any other outcome
 * becomes an exception.
 */
package com.qt.common.http.converter

import com.qt.common.http.exception.BaseHttpException
import com.qt.common.http.exception.ConvertEntityException
import com.qt.common.http.exception.TimeNotMatchException
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Function : 对请求结果最外层Data的转换
 * (例如服务器返回{"code":0,"msg":"xx","data":{}}，对最外层的Json进行转换)
 */
class RespSubResultBodyConverter<T : Any>(private val converter: Converter<ResponseBody, GenericResponseEntity<T>>?) : Converter<ResponseBody, T?> {

    override fun convert(value: ResponseBody): T? {
        var result: GenericResponseEntity<T>? = null
        if (converter != null) {
            result = converter.convert(value)
        }
        // With code 0 the data is returned as-is, and it may itself be null.
        if (result != null && result.code == 0) {
            return result.data
        }
        // 非 0 的 code 按错误处理，code 为 2 时表示时间不匹配
        when {
            // This case is reached when the wrapped converter is absent or returned null.
            result == null -> throw ConvertEntityException("convert entity error")
            result.code == 2 -> throw TimeNotMatchException()
            else -> throw BaseHttpException(result.code, result.msg)
        }
    }
}
