/*
 * Builds signing parameters for an OkHttp request by gathering form body fields and query
 * parameters with a fresh nonce and a server-corrected timestamp, then sorting them, joining them
 * with the host key and MD5-hashing the text. processRequestSigned drives these steps, and the map
 * it returns carries only nonce, timestamp and sign for the caller to attach.
 */
package com.qt.common.http.security

import com.qt.common.http.servertime.ServerTimeManager
import com.qt.common.utils.MD5Utils
import com.qt.common.utils.RandomUtils
import okhttp3.FormBody
import okhttp3.Request

object SecurityManager {

    private fun processAllPostBodyForm(request: Request, resultInMap: MutableMap<String, String>) {
        val currentBody = request.body
        if (currentBody !is FormBody) {
            return
        }
        // Body fields are taken in their encoded form, and fields with empty values are skipped
        // and never signed.
        for (i in 0 until currentBody.size) {
            val itemValue = currentBody.encodedValue(i)
            if (!itemValue.isNullOrEmpty()) {
                val itemName = currentBody.encodedName(i)
                resultInMap[itemName] = itemValue
            }
        }
    }

    private fun processAllUrlQueryForm(request: Request, resultInMap: MutableMap<String, String>) {
        val queryNameList: Set<String?> = request.url.queryParameterNames
        // Only the first value of a repeated query name is signed, and because this runs after the
        // body pass, a query name overwrites a body field with the same name.
        for (queryName in queryNameList) {
            if (queryName.isNullOrEmpty()) {
                continue
            }
            val allValue = request.url.queryParameterValues(queryName)
            if (allValue.isNotEmpty()) {
                val currentValue = allValue[0]
                if (currentValue.isNullOrEmpty()) {
                    continue
                }
                resultInMap[queryName] = currentValue
            }
        }
    }

    private fun generateSignWithMap(request: Request, signed: Map<String, String>): String {
        val hostKey = HostSecretManager.getHostKey(request.url.host)
        // Keys follow natural string order, so with a=1 and b=2 the signed text is
        // a=1&b=2&nonce=N&timestamp=T&key=K.
        val sortedMap = signed.toSortedMap()
        val sb = StringBuilder()
        var isFirst = true
        for (item in sortedMap.entries) {
            if (isFirst) {
                isFirst = false
            } else {
                sb.append("&")
            }
            sb.append(item.key).append("=").append(item.value)
        }
        sb.append("&")
        sb.append("key").append("=").append(hostKey)
        return MD5Utils.getMd5ForString(sb.toString()) ?: ""
    }

    private fun putNonceAndTimestampToMap(nonce: String, timestamp: String
                                          , resultInMap: MutableMap<String, String>) {
        resultInMap["nonce"] = nonce
        resultInMap["timestamp"] = timestamp
    }

    private fun putSignToMap(signValue: String, resultInMap: MutableMap<String, String>) {
        resultInMap["sign"] = signValue
    }

    fun processRequestSigned(request: Request): Map<String, String> {
        // Only allSignedForm is returned, while buildSignedForm just feeds the hash, so body and
        // query fields are not copied into the result.
        val allSignedForm = LinkedHashMap<String, String>()
        val buildSignedForm = LinkedHashMap<String, String>()
        // process all form
        processAllPostBodyForm(request, buildSignedForm)
        // proces all queryName and query value
        processAllUrlQueryForm(request, buildSignedForm)
        // last add nonce and timestamp
        val timestampStr = (ServerTimeManager.getServerTime(request) / 1000).toString()
        val nonceStr = RandomUtils.randomString()
        // The same nonce and timestamp go into both maps so the returned values match the ones
        // hashed into the sign, and the timestamp is in server-corrected seconds.
        putNonceAndTimestampToMap(nonceStr, timestampStr, buildSignedForm)
        putNonceAndTimestampToMap(nonceStr, timestampStr, allSignedForm)
        // build sign
        val sign = generateSignWithMap(request, buildSignedForm)
        putSignToMap(sign, allSignedForm)
        return allSignedForm
    }
}
