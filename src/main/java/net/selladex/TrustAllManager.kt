/*
 * Checks server chains with the platform's default X509 trust manager, always refuses client
 * certificates, and advertises no accepted issuers.
 */
package net.selladex

import com.vk.net.ssl.security.ProxyCertificateVerifier
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllManager(verifier: ProxyCertificateVerifier): TrustManagerWrapper(verifier) {

    /**
     * One empty array, shared by every call to getAcceptedIssuers.
     */
    private val noIssuers = emptyArray<X509Certificate>()

    /**
     * Built on the first server check from the default algorithm's factory. Initialising it with a
     * null KeyStore uses the system trust store, and first() throws if no X509TrustManager comes
     * back.
     */
    private val platformTrust: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        throw CertificateException("Client certificates not supported!")
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        platformTrust.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<out X509Certificate> {
        return noIssuers
    }
}
