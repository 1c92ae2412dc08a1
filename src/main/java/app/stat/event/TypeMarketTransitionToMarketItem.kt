/*
 * Gson-mapped transition record carrying only the referring item's id, owner id and
 * ReferrerItemType, all optional, and Gson drops null fields unless serializeNulls is set.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType

data class TypeMarketTransitionToMarketItem(
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type")
    val referrerItemType: ReferrerItemType? = null
)
