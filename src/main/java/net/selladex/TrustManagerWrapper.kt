/*
 * Hands a ProxyCertificateVerifier to BaseTrustManager and keeps it readable.
 */
package net.selladex

import com.vk.net.ssl.security.ProxyCertificateVerifier
import trustmanager.BaseTrustManager

open class TrustManagerWrapper(
    val trustManager: ProxyCertificateVerifier
): BaseTrustManager(trustManager)
