/*
 * Declares the screens for a sticker pack's details or style chooser. They can be reached by pack
 * id or by an already loaded StickerStockItem, with gift recipients given as GiftData, a
 * collection of user ids or a ContextUser.
 */
package com.vk.stickers.bridge

import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dto.stickers.StickerStockItem
import com.vk.stickers.ContextUser

interface GiftStickerNavigator {
    /**
     * Beyond context, only packId is required. Every other parameter has a default, and
     * checkAvailability defaults to true.
     */
    fun showDetailsByPackId(
        context: Context,
        packId: Int,
        giftData: GiftData = GiftData.EMPTY,
        user: ContextUser? = null,
        packName: String? = null,
        checkAvailability: Boolean = true,
        statsReferrerInfo: SearchStatsLoggingInfo? = null
    )
    /**
     * This overload takes recipients as user ids. onPurchaseListener receives a collection of Ints
     * and does nothing by default.
     */
    fun showDetails(
        context: Context,
        stockItem: StickerStockItem,
        giftUserIds: Collection<UserId>,
        user: ContextUser? = null,
        checkAvailability: Boolean = true,
        statsReferrerInfo: SearchStatsLoggingInfo? = null,
        onPurchaseListener: (Collection<Int>) -> Unit = {}
    )
    /**
     * Unlike the other methods, giftData has no default here. dismissListener is nullable and may
     * be omitted.
     */
    fun showPackStyles(
        context: Context,
        stockItem: StickerStockItem,
        giftData: GiftData,
        user: ContextUser? = null,
        packName: String? = null,
        statsReferrerInfo: SearchStatsLoggingInfo? = null,
        dismissListener: (() -> Unit)? = null
    )
    /**
     * A call that passes only context and stockItem resolves to this overload, because giftUserIds
     * above has no default.
     */
    fun showDetails(
        context: Context,
        stockItem: StickerStockItem,
        giftData: GiftData = GiftData.EMPTY,
        giftUser: ContextUser? = null,
        checkAvailability: Boolean = true,
        statsReferrerInfo: SearchStatsLoggingInfo? = null
    )
}
