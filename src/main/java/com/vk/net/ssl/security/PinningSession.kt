package com.vk.net.ssl.security

import android.content.Context
import com.vk.sslpinning.network.okhttp.security.PinningEvents
import proxycerts.ProxyCertificate
import java.security.cert.Certificate
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The certificates that connections to the host are pinned to. Nothing is pinned until
 * certificates are added: until then the session is unpinned. Listeners hear each change.
 */
class PinningSession(context: Context, val host: String) {

    private val pinned = CopyOnWriteArrayList<Certificate>()
    private val listeners = CopyOnWriteArrayList<PinningEvents.Listener>()

    val certificates: List<Certificate>
        get() = pinned.toList()

    val isUnpinned: Boolean
        get() = pinned.isEmpty()

    fun addListener(listener: PinningEvents.Listener) {
        listeners.add(listener)
    }

    fun addCertificate(certificate: ProxyCertificate) {
        pinned.addIfAbsent(certificate.certificate)
        listeners.forEach { it.onPinningUpdated() }
    }
}
