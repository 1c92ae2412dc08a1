/*
 * Describes removing a market item from bookmarks: the item and its owner, the block and search
 * query it came from, and its index. It also holds an optional referrer item with that item's
 * owner and type. All eight fields are nullable and default to null, so callers set only what they
 * know, and Gson maps each field to its snake_case key.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName

data class MarketRemoveFromBookmark(
    @SerializedName("item_id")
    private val itemId: Int? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @SerializedName("block")
    private val block: String? = null,
    @SerializedName("search_query_id")
    private val searchQueryId: Long? = null,
    @SerializedName("item_idx")
    private val itemIdx: Int? = null,
    @SerializedName("referrer_item_id")
    private val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    private val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    private val referrerItemType: ReferrerItemType? = null
) {
    /**
     * Prints all eight fields in declaration order, with null for any that are unset.
     */
    override fun toString(): String {
        return "TypeMarketRemoveItemFromBookmarkItem(itemId=$itemId, ownerId=$ownerId, block=$block, searchQueryId=$searchQueryId, itemIdx=$itemIdx, referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
    }
}
