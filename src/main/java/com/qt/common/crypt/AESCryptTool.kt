/*
 * Encrypts and decrypts strings with one shared key setting. Each call derives the key again and
 * builds a fresh Cipher, so secretKey is the only state kept between calls.
 */
package com.qt.common.crypt

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM over a key the app supplies through [secretKey] (the AES key is its SHA-256); the text
 * form is Base64 of a random 12-byte IV followed by the cipher text. No key is built in: without
 * one, encrypt and decrypt throw IllegalStateException. A null source gives "".
 */
object AESCryptTool {

    private const val IV_SIZE = 12

    /**
     * Volatile, so a key set on one thread is seen by the next encrypt or decrypt on another
     * thread.
     */
    @JvmStatic
    @Volatile
    var secretKey: String? = null

    private fun key(): SecretKeySpec {
        val secret = secretKey
        check(!secret.isNullOrEmpty()) { "AESCryptTool.secretKey is not set" }
        // Hashing turns a non-empty secret of any length into a 32-byte AES-256 key;
        // String.toByteArray encodes as UTF-8.
        return SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()), "AES")
    }

    fun encrypt(source: String?): String {
        if (source == null) return ""
        // A new random IV on each call makes the same text encrypt to a different output each
        // time.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(128, iv))
        // GCM appends its 16-byte tag to the cipher text, so 5 bytes of text give 12 + 5 + 16 = 33
        // bytes, which is 44 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(source.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(source: String?): String {
        if (source == null) return ""
        val data = Base64.decode(source, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The IV is read back from the first 12 bytes. With a wrong key or altered data the tag
        // check fails, and doFinal throws AEADBadTagException.
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, data, 0, IV_SIZE))
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE))
    }
}
