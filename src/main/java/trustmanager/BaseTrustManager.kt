/*
 * Checks TLS server chains against the platform's default trust store first, and only when that
 * fails and the verifier holds proxy certificates, against a fresh in-memory store built from
 * them. Client checks stay with the platform manager, and socketFactory puts this manager into a
 * TLS context so its sockets use both paths.
 */
package trustmanager

import com.vk.net.ssl.security.ProxyCertificateVerifier
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the platform trusts, and besides the proxy certificates that [verifier] holds at the
 * time of the check.
 */
open class BaseTrustManager(private val verifier: ProxyCertificateVerifier) : X509TrustManager {

    /**
     * A null store makes the factory fall back to the platform's default trust anchors; being
     * lazy, the factory first runs on first use.
     */
    private val platform: X509TrustManager by lazy { trustManagerOf(null) }

    /** Sockets of a TLS context whose server checks go through this manager. */
    val socketFactory: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf<TrustManager>(this@BaseTrustManager), null) }.socketFactory
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        platform.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        try {
            platform.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            // Read on each failure, so certificates the verifier gains later count from the next
            // check; with none, the platform's own error is rethrown.
            val proxy = verifier.certificates
            if (proxy.isEmpty()) throw e
            val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null, null)
                proxy.forEachIndexed { i, certificate -> setCertificateEntry("proxy$i", certificate) }
            }
            // If this check fails too, its own CertificateException propagates, not the
            // platform's.
            trustManagerOf(store).checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<out X509Certificate> =
        platform.acceptedIssuers + verifier.certificates.filterIsInstance<X509Certificate>()

    private fun trustManagerOf(store: KeyStore?): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(store)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
