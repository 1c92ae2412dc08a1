/*
 * Binds one suggested sticker pack into a full-width row. The row shows the pack's image, title,
 * description, badge and secondary info, all taken from the item's stock item. Tapping anywhere on
 * the row logs the click and opens the gift flow for that pack, aimed at the item's context user.
 */
package com.vk.stickers.longtap.suggested

import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.extensions.setOnClick
import com.vk.stickers.bridge.GiftStickerNavigator
import com.vk.stickers.bridge.StickersBridgeHolder
import com.vk.stickers.views.VKStickerPackView
import packinfo.PackInfoBinder
import recycler.ItemHolder
import app.resources.DrawableResIds
import app.resources.LayoutResIds
import app.resources.StringResIds
import stickerres.ViewIds

class SuggestedPackHolder(group: ViewGroup) :
    ItemHolder<SuggestedStickerItem>(LayoutResIds.suggestedPackItem, group) {

    private val packView = itemView.findViewById<VKStickerPackView>(ViewIds.packImage)

    private val name = itemView.findViewById<TextView>(ViewIds.packDescription)
    private val nameSpace = itemView.findViewById<TextView>(ViewIds.packTitle)
    private val badge = itemView.findViewById<TextView>(ViewIds.packBadge)
    private val secondaryInfo = itemView.findViewById<TextView>(ViewIds.packSecondaryInfo)

    override fun bind(item: SuggestedStickerItem) {
        // Each bind clears the placeholder and resets the background before setting the sticker
        // and pack, so a recycled row starts without the previous item's images.
        packView.setPlaceHolder(null)
        packView.setPackBackground(DrawableResIds.packBackground)
        packView.setSticker(item.sticker)
        packView.setPack(item.sticker.stockItem)

        val stockItem = item.sticker.stockItem
        nameSpace.text = stockItem.title
        PackInfoBinder.bindText(name, stockItem.description)
        PackInfoBinder.bindInfo(badge, secondaryInfo, stockItem)
        packView.contentDescription = context.getString(StringResIds.stickerPackContentDescription, stockItem.title)

        // The whole row is the click target, unlike the suggested sticker holder, where only the
        // image responds.
        itemView.setOnClick {
            // The "suggested_stickers_full" tag tells clicks from this row layout apart from the
            // "suggested_stickers" tag used by the sticker holder.
            stockItem.logClick("suggested_stickers_full")
            StickersBridgeHolder.bridge.logSuggestedClick()
            GiftStickerNavigator.showGiftToUsers(
                context,
                stockItem,
                userIds = listOfNotNull(item.contextUser?.userId),
                contextUser = item.contextUser
            )
        }
    }
}
