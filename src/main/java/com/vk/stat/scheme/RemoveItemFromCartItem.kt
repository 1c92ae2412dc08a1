/*
 * Describes an action that removes a market item from a cart, identified by owner id and item id,
 * with optional screen and source fields for where it came from.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * ownerId defaults to 0 rather than null.
 */
data class RemoveItemFromCartItem(
    @SerializedName("owner_id")
    var ownerId: Long = 0,
    @SerializedName("item_id")
    var itemId: Int? = null,
    @SerializedName("ref_screen")
    var refScreen: MobileOfficialAppsCoreNavStat.EventScreen? = null,
    @SerializedName("ref_source")
    var refSource: CommonMarketStat.TypeRefSource? = null
) : SchemeStat.TypeAction.ActionItemType {
    override fun toString(): String =
        "TypeRemoveItemFromCartItem(ownerId=$ownerId, itemId=$itemId, refScreen=$refScreen, refSource=$refSource" +
            ")"
}
