package proxycerts

/**
 * One certificate of the proxy as the remote config carries it: a PEM block.
 */
data class ProxyCertificateSource(val pem: String) {

    companion object {
        private val PEM_BLOCK = Regex("-----BEGIN CERTIFICATE-----[\\s\\S]+?-----END CERTIFICATE-----")

        /**
         * The certificates of the config's value, in their order; no value, or one without a PEM
         * block, gives none.
         */
        @JvmStatic
        fun parse(value: String?): List<ProxyCertificateSource> =
            value?.let { PEM_BLOCK.findAll(it).map { match -> ProxyCertificateSource(match.value) }.toList() }
                .orEmpty()
    }
}
