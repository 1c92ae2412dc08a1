/*
 * Exposes whether stickers and gifts are enabled, creates a StickerScreen for an Activity, and
 * hands out the callback and gift objects.
 */
package com.vk.stickers.bridge

import android.app.Activity

interface StickerBridge {
    val isStickersEnabled: Boolean
    val isGiftsEnabled: Boolean


    fun createScreen(activity: Activity): StickerScreen
    fun getBridgeCallbacks(): BridgeCallbacks

    fun getGiftBridge(): GiftBridge
    fun getGiftDialogs(): GiftDialogs
}
