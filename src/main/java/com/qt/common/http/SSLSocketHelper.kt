/*
 * Supplies an SSL socket factory and a hostname verifier for HTTPS clients, and both hand their
 * checks to the platform defaults. The socket factory's context uses UnSafeTrustManager, which
 * forwards every check to the default X509 trust manager. UnSafeHostnameVerifier forwards to
 * HttpsURLConnection's default verifier.
 */
package com.qt.common.http

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Title: ssl 配置，使用系统默认的证书与主机名校验
 */
object SSLSocketHelper {

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun getSSLSocketFactory(): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("SSL")
        // No key managers are given, so the context offers no client certificate. A new context
        // and trust manager are built on every call.
        sslContext.init(null, arrayOf<TrustManager>(UnSafeTrustManager()), SecureRandom())
        return sslContext.socketFactory
    }

    fun getHostnameVerifier(): HostnameVerifier {
        return UnSafeHostnameVerifier()
    }

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default certificate store. first()
        // throws NoSuchElementException if no X509TrustManager is returned.
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }


    class UnSafeTrustManager : X509TrustManager {
        /**
         * Built when the UnSafeTrustManager is constructed, so construction throws if the default
         * trust manager cannot be obtained.
         */
        private val delegate: X509TrustManager = defaultTrustManager()

        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
            // Throws CertificateException when the default manager rejects the chain, which fails
            // the handshake.
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }

    class UnSafeHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
