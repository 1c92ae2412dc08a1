package certmapping

import proxycerts.ProxyCertificate
import proxycerts.ProxyCertificateSource

/**
 * Turns a proxy certificate of the config into a decoded certificate.
 */
interface CertificateMapper {
    fun map(source: ProxyCertificateSource): ProxyCertificate
}
