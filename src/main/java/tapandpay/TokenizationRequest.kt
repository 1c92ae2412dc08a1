package tapandpay

import tokenization.CardData

/**
 * A request to add a card to the wallet, handed to TapAndPayBridge.startTokenization.
 */
class TokenizationRequest(val cardData: CardData, val cvc: ByteArray)
