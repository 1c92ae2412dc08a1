/*
 * Binds a suggested sticker item as a single sticker image with the pack's description below it.
 * It searches the pack's sticker list for the sticker whose id matches the item. If it finds one,
 * it loads that sticker's own URL. If not, it loads the pack preview. Tapping the image logs the
 * click and opens the gift flow for the pack, aimed at the item's context user.
 */
package com.vk.stickers.longtap.suggested

import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.extensions.dpToPxInt
import com.vk.core.extensions.setOnClick
import com.vk.imageloader.view.VKImageView
import com.vk.stickers.bridge.GiftStickerNavigator
import com.vk.stickers.bridge.StickersBridgeHolder
import app.di.providers.ComponentRegistry
import packinfo.PackInfoBinder
import packinfo.StickerPreviewUrls
import recycler.ItemHolder
import app.resources.LayoutResIds
import app.resources.StringResIds
import stickerres.ViewIds

class SuggestedStickerHolder(private val container: ViewGroup) :
    ItemHolder<SuggestedStickerItem>(LayoutResIds.suggestedStickerItem, container) {

    private val packStickerView = itemView.findViewById<VKImageView>(ViewIds.packImage)
    private val packStickerAltTitle = itemView.findViewById<TextView>(ViewIds.packDescription)

    init {
        packStickerView.hierarchy.C(100)
    }

    override fun bind(item: SuggestedStickerItem) {
        val stickerStockItemId = item.sticker.id
        val stockItem = item.sticker.stockItem
        // If no sticker in the pack has this id, stickerImage is null and the pack preview is used
        // in its place.
        val stickerImage = stockItem.stickers.find { it.id == stickerStockItemId }

        // Both URL builders get the same 60dp size converted to pixels, so the fallback preview
        // matches the requested sticker size.
        val size = 60.dpToPxInt()
        val stickerUrl = if (stickerImage == null) {
            StickerPreviewUrls.packPreviewUrl(stockItem, size)
        } else {
            ComponentRegistry.stickerRepository.buildStickerUrl(stickerImage, size, true)
        }
        packStickerView.loadWithCache(stickerUrl)

        PackInfoBinder.bindText(packStickerAltTitle, stockItem.description)
        packStickerView.contentDescription = context.getString(StringResIds.stickerPackContentDescription, stockItem.title)

        // Only the image is clickable here. The listener is set again on each bind, so it always
        // uses the current item's stock item and context user.
        packStickerView.setOnClick {
            stockItem.logClick("suggested_stickers")
            StickersBridgeHolder.bridge.logSuggestedClick()
            GiftStickerNavigator.showGiftToUsers(
                context, stockItem, userIds = listOfNotNull(item.contextUser?.userId),
                contextUser = item.contextUser
            )
        }
    }
}
