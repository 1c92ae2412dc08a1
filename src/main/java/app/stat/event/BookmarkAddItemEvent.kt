/*
 * Holds the fields of a bookmark-add statistics event. Every field is nullable and defaults to
 * null, and Gson's SerializedName maps each one to a snake_case JSON key.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType

data class BookmarkAddItemEvent(
    @SerializedName("item_id")
    val itemId: Int? = null,
    @SerializedName("owner_id")
    val ownerId: Long? = null,
    @SerializedName("block")
    val block: String? = null,
    @SerializedName("search_query_id")
    val searchQueryId: Long? = null,
    @SerializedName("item_idx")
    val itemIdx: Int? = null,
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: ReferrerItemType? = null,
) {
    /**
     * Replaces the data class's generated toString, so the printed label is
     * TypeMarketAddItemToBookmarksItem instead of the class name. The eight fields still print in
     * declaration order, and a null prints as null.
     */
    override fun toString(): String =
        "TypeMarketAddItemToBookmarksItem(itemId=$itemId, ownerId=$ownerId, block=$block, searchQueryId=" +
            "$searchQueryId, itemIdx=$itemIdx, referrerItemId=$referrerItemId, referrerOwnerId=$referrerOwnerId, " +
            "referrerItemType=$referrerItemType)"
}
