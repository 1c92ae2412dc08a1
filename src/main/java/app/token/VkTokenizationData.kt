package app.token

/**
 * ByteArray compares by identity, so the generated equals and hashCode ignore the contents of opc.
 */
data class VkTokenizationData(
    val card: Card,
    val opc: ByteArray
)
