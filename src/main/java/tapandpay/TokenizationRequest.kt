package tapandpay

/**
 * A request to add a card to the wallet, handed to TapAndPayBridge.startTokenization.
 */
class TokenizationRequest
