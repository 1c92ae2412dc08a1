package certs

import certmapping.CertificateMapper
import proxycerts.ProxyCertificate
import proxycerts.ProxyCertificateSource
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory

/**
 * Decodes proxy certificates as X.509 and tells how each went: onSuccess after a certificate
 * decoded, onError with the failure (which is then thrown on).
 */
class CertificateErrorHandler(
    private val onSuccess: () -> Unit,
    private val onError: (Throwable) -> Unit,
) : CertificateMapper {

    override fun map(source: ProxyCertificateSource): ProxyCertificate {
        try {
            val certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(source.pem.toByteArray()))
            onSuccess()
            return ProxyCertificate(certificate)
        } catch (e: CertificateException) {
            onError(e)
            throw e
        }
    }
}
