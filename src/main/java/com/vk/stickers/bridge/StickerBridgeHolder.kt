/*
 * Holds the lazily built StickerBridge; reading bridge throws NullPointerException until
 * bridgeProvider is set.
 */
package com.vk.stickers.bridge

object StickerBridgeHolder {
    var bridgeProvider: Lazy<StickerBridge>? = null

    val bridge: StickerBridge
        get() = bridgeProvider!!.value
}
