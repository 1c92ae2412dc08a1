package com.vk.stickers.bridge

import com.vk.dto.stickers.StickerItem
import stickerpreview.StickerPreview

interface StickerActions {
    // The logic of interacting with StickerAnimationCache is in the Impl class

    fun sendSticker(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        baseDownloadUrl: Boolean,
        vkTheme: Boolean?
    )

    /**
     * In StickerActionsImpl, a null vkTheme is resolved to the current dark-theme flag.
     */
    fun loadStickerDrawable(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        throwErrorIfFailed: Boolean,
        vkTheme: Boolean?
    ): eh0.n_2<StickerPreview>

    /**
     * Unlike the other methods, sendingNum is a Boolean that picks the loading path and forceSmall
     * is nullable. bgContent receives background content URLs.
     */
    fun prepareSticker(
        sticker: StickerItem,
        sendingNum: Boolean,
        forceSmall: Boolean?,
        bgContent: (String) -> Unit
    ): eh0.n_2<StickerPreview>

    fun canSendSticker(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        baseDownloadUrl: Boolean,
        vkTheme: Boolean?
    ): Boolean

    fun isStickerAllowed(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        baseDownloadUrl: Boolean,
        vkTheme: Boolean?
    ): Boolean
}
