package com.vk.sslpinning.network.okhttp.security

import com.vk.net.ssl.security.PinningSession

/**
 * A certificate pinner over a pinning session; in debug mode it is lenient.
 */
open class CertificatePinnerBase(
    open val config: PinningSession,
    val debugMode: Boolean,
)
