/*
 * Keeps a certificate pinner's session supplied with certificates mapped from a stream of proxy
 * certificate sources. It subscribes to that stream right away if the config is unpinned at
 * construction, and otherwise on each pinning update. Each new source list is mapped through the
 * CertificateMapper and every result is added to the pinning config. The latest list is then
 * stored in volatile fields and emitted on a BehaviorSubject. Readers get
 * ProxyCertificate.allCertificates until the first list has been processed.
 */
package com.vk.net.ssl.security

import certmapping.CertificateMapper
import com.vk.sslpinning.network.okhttp.security.CertificatePinnerBase
import com.vk.sslpinning.network.okhttp.security.PinningEvents
import java.security.cert.Certificate
import proxycerts.ProxyCertificate
import proxycerts.ProxyCertificateSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ProxyCertificateVerifier(
    private val certificateMapper: CertificateMapper,
    override val config: PinningSession,
    debugMode: Boolean,
    private val proxyCertificatesSource: Observable<List<ProxyCertificateSource>>
) : CertificatePinnerBase(config, debugMode) {
    private val proxyCertificatesSubject = BehaviorSubject.create<List<ProxyCertificate>>()

    @Volatile
    private var proxyCertificates: List<ProxyCertificate>? = null

    @Volatile
    private var proxyCertificateSources: List<ProxyCertificateSource>? = null

    private var proxyCertificatesDisposable: Disposable? = null

    /**
     * Returns the default set until updateCertificates has handled at least one source list.
     */
    fun getProxyCertificatesOrDefault() = proxyCertificates ?: ProxyCertificate.allCertificates

    val certificates: List<Certificate>
        get() = config.certificates

    init {
        // Subscribe right away when unpinned, otherwise once pinning has been updated
        if (config.isUnpinned) {
            updateCertificates()
        } else {
            config.addListener(object : PinningEvents.Listener {
                override fun onPinningUpdated() {
                    updateCertificates()
                }

                override fun onPinningError(exception: Throwable) {

                }
            })
        }
    }

    private fun updateCertificates() {
        // Disposing the previous subscription before subscribing again keeps a single active
        // subscription when pinning updates repeat.
        proxyCertificatesDisposable?.dispose()
        proxyCertificatesDisposable = proxyCertificatesSource.subscribe {
            when (it) {
                // A list equal to the last one processed is ignored, so re-emitted sources are not
                // mapped or added to the config again; the when branch compares with list
                // equality.
                proxyCertificateSources -> {
                    //NOP
                }

                else -> {
                    val newProxyCertificates = it.map { certificateMapper.map(it) }
                    newProxyCertificates.forEach { config.addCertificate(it) }
                    proxyCertificateSources = it
                    proxyCertificates = newProxyCertificates
                    proxyCertificatesSubject.onNext(newProxyCertificates)
                }
            }
        }
    }
}
