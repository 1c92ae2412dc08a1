package tokenization

import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName

/**
 * The card a mini app asks to add to the wallet: its holder, last digits and payment network.
 */
data class CardData(
    val cardholderName: String,
    val lastDigits: String,
    val networkName: VkTokenizationNetworkName,
)
