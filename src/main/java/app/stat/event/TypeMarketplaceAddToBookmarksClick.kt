/*
 * Holds a block id and an item index together with the referrer item's id, its Long owner id and
 * its type; every field is nullable, defaults to null and maps to a snake_case JSON key.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType
import com.google.gson.annotations.SerializedName

data class TypeMarketplaceAddToBookmarksClick(
    @SerializedName("block_id") val blockId: String? = null,
    @SerializedName("item_idx") val itemIdx: Int? = null,
    @SerializedName("referrer_item_id") val referrerItemId: Int? = null,
    @SerializedName("referrer_owner_id") val referrerOwnerId: Long? = null,
    @SerializedName("referrer_item_type") val referrerItemType: ReferrerItemType? = null
)
