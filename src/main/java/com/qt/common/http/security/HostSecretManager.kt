/*
 * Keeps a host-to-key table that SecurityManager reads when signing requests; the table only
 * grows, and a later call overwrites the key of a host already present.
 */
package com.qt.common.http.security

/**
 * 动态密钥： key1(host1), key2(host2)
 */
object HostSecretManager {

    private const val EMPTY_VALUE: String = ""

    private val mHostKeyMap = LinkedHashMap<String, String>()

    fun initHostSecret(secretMap: Map<String, String?>?) {
        if (secretMap == null || secretMap.isEmpty()) {
            return
        }
        // Pairs with an empty host or a null or empty key are dropped.
        secretMap.forEach {
            (key, value) ->
            if (key.isNotEmpty() && !value.isNullOrEmpty()) {
                mHostKeyMap[key] = value
            }
        }
    }

    fun getHostKey(host: String?): String {
        return if (host.isNullOrEmpty()) EMPTY_VALUE
        else mHostKeyMap[host] ?: EMPTY_VALUE
    }
}
