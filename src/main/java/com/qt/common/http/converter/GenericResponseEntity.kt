package com.qt.common.http.converter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Function : 服务端返回实体类（通用）
 */

data class GenericResponseEntity<T>(@SerializedName("code") var code: Int = 0,
                                    @SerializedName("msg") var msg: String? = null,
                                    @SerializedName("data") var data: T?) : Serializable
