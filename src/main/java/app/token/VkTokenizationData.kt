/*
 * Groups a card's data with its opc byte array as one value.
 */
package app.token

import tokenization.CardData

data class VkTokenizationData(
    val card: CardData,
    val opc: ByteArray
)
