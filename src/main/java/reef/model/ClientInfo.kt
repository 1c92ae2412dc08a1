package reef.model

/** The app version and a hash that identifies the client without sending its user agent. */
data class ClientInfo(
    val version: String?,
    val hash: String,
)
