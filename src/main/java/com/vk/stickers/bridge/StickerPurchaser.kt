/*
 * Declares the sticker operations: preview loading, applying, animation loading and the cached and
 * purchasable checks. Each takes a nullable dark-theme flag, which DefaultStickerPurchaser fills
 * from the current app theme when it is null.
 */
package com.vk.stickers.bridge

import com.vk.dto.stickers.StickerItem
import app.lottie.LottieState
import io.reactivex.rxjava3.core.Observable

interface StickerPurchaser {
    /**
     * onUrlUpdate receives style URLs found while the preview loads.
     */
    fun loadStickerPreview(
        sticker: StickerItem,
        withAnimation: Boolean,
        isDarkThemeEnabled: Boolean?,
        onUrlUpdate: (String) -> Unit
    ): Observable<LottieState>
    fun applySticker(sticker: StickerItem, index: Int, withAnimation: Boolean, forGift: Boolean, isDarkThemeEnabled: Boolean?)
    fun loadStickerAnimation(sticker: StickerItem, index: Int, withAnimation: Boolean, forGift: Boolean, isDarkThemeEnabled: Boolean?): Observable<LottieState>
    fun isStickerCached(sticker: StickerItem, index: Int, withAnimation: Boolean, forGift: Boolean, isDarkThemeEnabled: Boolean?): Boolean
    fun isStickerPurchasable(sticker: StickerItem, index: Int, withAnimation: Boolean, forGift: Boolean, isDarkThemeEnabled: Boolean?): Boolean
}
