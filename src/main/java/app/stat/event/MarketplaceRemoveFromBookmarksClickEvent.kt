/*
 * Records removing an item from bookmarks on the marketplace. It carries the block id, the item's
 * index, and the referrer item's id, owner and type, all defaulting to null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType

/**
 * Удаление товара из избранного
 */
data class MarketplaceRemoveFromBookmarksClickEvent(
    @SerializedName("block_id")
    val blockId: String? = null,
    @SerializedName("item_idx")
    val itemIdx: Int? = null,
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: ReferrerItemType? = null
) {
    /**
     * Labels the output TypeMarketplaceRemoveFromBookmarksClick instead of the class name, listing
     * the five fields in declaration order.
     */
    override fun toString(): String =
        "TypeMarketplaceRemoveFromBookmarksClick(blockId=$blockId, itemIdx=$itemIdx, referrerItemId=$referrerItemId" +
            ", referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
}
