package app.token

import tokenization.CardData as Card

/**
 * ByteArray compares by identity, so the generated equals and hashCode ignore the contents of opc.
 */
data class VkTokenizationData(
    val card: Card,
    val opc: ByteArray
)
