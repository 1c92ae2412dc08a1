package proxycerts

import java.security.cert.Certificate

/**
 * A proxy certificate, decoded.
 */
class ProxyCertificate(val certificate: Certificate) {

    companion object {
        /**
         * The proxy certificates known before the remote config has named any: none ship with
         * the app.
         */
        @JvmStatic
        val allCertificates: List<ProxyCertificate> = emptyList()
    }
}
