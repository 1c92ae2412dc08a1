/*
 * Declares sticker operations for sending a sticker, loading or preparing a StickerPreview stream,
 * and two Boolean availability checks, with StickerActionsImpl as the implementation.
 */
package com.vk.stickers.bridge

import com.vk.dto.stickers.StickerItem
import io.reactivex.rxjava3.core.Observable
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

    fun loadStickerDrawable(
        sticker: StickerItem,
        sendingNum: Int,
        forceSmall: Boolean,
        throwErrorIfFailed: Boolean,
        vkTheme: Boolean?
    ): Observable<StickerPreview>

    /**
     * Unlike the other methods, sendingNum is a Boolean, forceSmall is nullable and bgContent
     * receives a String; StickerActionsImpl passes a pack's background content URL to it.
     */
    fun prepareSticker(
        sticker: StickerItem,
        sendingNum: Boolean,
        forceSmall: Boolean?,
        bgContent: (String) -> Unit
    ): Observable<StickerPreview>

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
