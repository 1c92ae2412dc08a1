package app.stickers.adapter

import com.vk.dto.stickers.StickerStockItem

/**
 * The title row of a pack in the pack screen's list: whether it can be removed, and whether it is
 * in the wishlist (null when unknown, which hides the wishlist button).
 */
class PackStyleTitleAdapterItem(
    val pack: StickerStockItem,
    val deletable: Boolean,
    val inWishList: Boolean? = null,
) : BaseAdapterItem
