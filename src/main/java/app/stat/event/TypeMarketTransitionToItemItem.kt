/*
 * Gson-mapped transition record describing the target item by id, owner, search query id and
 * index, plus the referring item's id, owner and ReferrerItemType, with every field optional,
 * read-only and defaulting to null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType

data class TypeMarketTransitionToItemItem(
    @SerializedName("item_id")
    val itemId: Int? = null,
    @SerializedName("owner_id")
    val ownerId: Long? = null,
    @SerializedName("search_query_id")
    val searchQueryId: Long? = null,
    @SerializedName("item_idx")
    val itemIdx: Int? = null,
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: ReferrerItemType? = null
)
