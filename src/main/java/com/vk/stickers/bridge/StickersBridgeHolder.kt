/*
 * getBridge throws if bridgeLazy is read before it has been assigned.
 */
package com.vk.stickers.bridge

object StickersBridgeHolder {

    lateinit var bridgeLazy: Lazy<StickersBridge>

    fun getBridge(): StickersBridge = bridgeLazy.value
}
