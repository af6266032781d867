/*
 * Exposes the project's string encryption and decryption as static calls that delegate directly to
 * AESCryptTool.
 */
package com.qt.common.crypt

object CryptManager {

    /**
     * @return 为工程提供的加密
     */
    @JvmStatic
    fun encryptForProject(source: String?): String {
        return AESCryptTool.encrypt(source)
    }

    /**
     * @return 为工程提供的解密
     */
    @JvmStatic
    fun decryptForProject(source: String?): String {
        return AESCryptTool.decrypt(source)
    }

}
