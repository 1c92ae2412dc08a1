/*
 * Same referrer triple as the market transition record, with an optional referrer item id, owner
 * id and ReferrerItemType, each defaulting to null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType

data class TypeMarketTransitionToOwnerItem(
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: ReferrerItemType? = null
)
