/*
 * Defines what the stickers code gets from its host: feature flags, settings, a router and
 * navigators.
 */
package com.vk.stickers.bridge

import android.app.Activity

interface StickersBridge {
    val settings: StickerSettings
    val purchaser: StickerRouter
    val isStickersEnabled: Boolean
    val isGiftsEnabled: Boolean
    fun getNavigator(activity: Activity): StickerNavigator
    fun getGiftNavigator(): GiftStickerNavigator
}
