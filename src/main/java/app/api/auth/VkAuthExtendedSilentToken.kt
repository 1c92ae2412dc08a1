package app.api.auth

/**
 * An extended silent token: the hashes the server handed out and, index by index, the uuids of
 * the providers they belong to.
 */
data class VkAuthExtendedSilentToken(
    val providedHashes: List<String>,
    val providedUuids: List<String>,
)
