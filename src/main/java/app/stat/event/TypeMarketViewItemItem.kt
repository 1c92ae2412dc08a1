/*
 * Describes a viewed market item: its own ids, an optional search query id and position index, and
 * the referring item's ids and type.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and named for JSON by SerializedName, so callers can fill in only the
 * known parts.
 */
data class TypeMarketViewItemItem(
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
