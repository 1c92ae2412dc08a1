/*
 * Declares the dialogs that show a sticker pack's details or its styles, each opened from an
 * Android Context for a pack id or a StickerStockItem.
 */
package com.vk.stickers.bridge

import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dto.stickers.StickerStockItem
import com.vk.stickers.ContextUser

interface GiftDialogs {
    /**
     * Only context and packId are required; giftData defaults to GiftData.EMPTY and
     * needToCheckPrivate to true.
     */
    fun showDetailsByPackId(
        context: Context,
        packId: Int,
        giftData: GiftData = GiftData.EMPTY,
        contextUser: ContextUser? = null,
        ref: String? = null,
        needToCheckPrivate: Boolean = true,
        info: SearchStatsLoggingInfo? = null
    )

    /**
     * Because userIds has no default, a call such as showDetails(context, item) resolves to the
     * GiftData overload below, not to this one.
     */
    fun showDetails(
        context: Context,
        item: StickerStockItem,
        userIds: Collection<UserId>,
        contextUser: ContextUser? = null,
        needToCheckPrivate: Boolean = true,
        info: SearchStatsLoggingInfo? = null,
        callback: (Collection<Int>) -> Unit = {}
    )

    /**
     * Unlike showDetails, giftData is required here and the callback defaults to null rather than
     * to a no-op lambda.
     */
    fun showPackStyles(
        context: Context,
        item: StickerStockItem,
        giftData: GiftData,
        contextUser: ContextUser? = null,
        ref: String? = null,
        info: SearchStatsLoggingInfo? = null,
        callback: (() -> Unit)? = null
    )

    fun showDetails(
        context: Context,
        item: StickerStockItem,
        giftData: GiftData = GiftData.EMPTY,
        contextUser: ContextUser? = null,
        needToCheckPrivate: Boolean = true,
        info: SearchStatsLoggingInfo? = null
    )
}
