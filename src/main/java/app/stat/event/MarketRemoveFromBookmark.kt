package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName as c_2

/**
 * All eight fields default to null. The three referrer fields are independent, so any of them may
 * be null while the others are set.
 */
data class MarketRemoveFromBookmark(
    @c_2("item_id")
    private val itemId: Int? = null,
    @c_2("owner_id")
    private val ownerId: Long? = null,
    @c_2("block")
    private val block: String? = null,
    @c_2("search_query_id")
    private val searchQueryId: Long? = null,
    @c_2("item_idx")
    private val itemIdx: Int? = null,
    @c_2("referrer_item_id")
    private val referrerItemId: Int? = null,
    @c_2("referrer_owner_id")
    private val referrerOwnerId: Long? = null,
    @c_2("referrer_item_type")
    private val referrerItemType: ReferrerItemType? = null
) {
    /**
     * The printed label, TypeMarketRemoveItemFromBookmarkItem, differs from the class name.
     */
    override fun toString(): String {
        return "TypeMarketRemoveItemFromBookmarkItem(itemId=$itemId, ownerId=$ownerId, block=$block, searchQueryId=$searchQueryId, itemIdx=$itemIdx, referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId, referrerItemType=$referrerItemType)"
    }
}
