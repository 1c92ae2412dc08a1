/*
 * Binds a pack title row: the title text, an action button, and a wishlist button gated by a
 * feature flag. The action button is shown only when item.deletable is true. Both buttons pass the
 * pack to the StickerListener. The wishlist button's icon, tint and accessibility text follow the
 * item's wishlist state.
 */
package com.vk.stickers.details.holders

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.onClick
import com.vk.dto.stickers.StickerStockItem
import com.vk.extensions.setVisible
import com.vk.toggle.features.VasFeatures
import icons.DrawableResources
import app.stickers.adapter.PackStyleTitleAdapterItem
import app.stickers.adapter.StickerListener
import stickers.IdResources
import stickers.LayoutResources
import stickers.StringResources
import ids.AttrIds

class StickerStockHolder(
    private val listener: StickerListener,
    parent: ViewGroup
) : LayoutHolder<PackStyleTitleAdapterItem>(LayoutResources.pack_style_title_item, parent) {

    private val titleView = itemView.findViewById<TextView>(IdResources.title)
    private val actionButton = itemView.findViewById<ImageButton>(IdResources.action)
    private val wishlistButton = itemView.findViewById<ImageButton>(IdResources.wishlist)

    override fun bind(item: PackStyleTitleAdapterItem) {
        titleView.text = item.pack.getTitle()

        actionButton.setVisible(item.deletable)
        actionButton.onClick { listener.onPackClick(item.pack) }

        // When the wishlist feature is off, bind returns here and the wishlist button's visibility
        // is left unchanged.
        if (!VasFeatures.FEATURE_VAS_STICKERS_WISHLIST.isEnabled()) return
        // A null inWishList hides the button. True or false shows it in the matching state; for
        // example, false gives the off icon with the inactive tint.
        item.inWishList
            ?.let { bindWishlistButton(item.pack, it) }
            ?: wishlistButton.setVisible(false)
    }

    private fun bindWishlistButton(pack: StickerStockItem, inWishlist: Boolean) {
        with(wishlistButton) {
            setVisible(true)
            onClick { listener.onPackLongClick(pack) }
            // Icon, tint and description are all set in both branches, so a recycled button never
            // keeps the previous pack's look.
            if (inWishlist) {
                setImageResource(DrawableResources.wishlist_on)
                // The this@StickerStockHolder qualifier is needed because, inside
                // with(wishlistButton), an unqualified getContext would resolve to the button's
                // own context.
                setColorFilter(resolveColor(this@StickerStockHolder.getContext(), AttrIds.active_color))
                contentDescription = this@StickerStockHolder.getResources().getString(StringResources.in_wishlist)
            } else {
                setImageResource(DrawableResources.wishlist_off)
                setColorFilter(resolveColor(this@StickerStockHolder.getContext(), AttrIds.inactive_color))
                contentDescription = this@StickerStockHolder.getResources().getString(StringResources.not_in_wishlist)
            }
        }
    }
}
