/*
 * Describes the referrer object behind a copy-link click by its id, owner id and type, each bound
 * to a JSON key.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.ReferrerItemType

/**
 * Every field is optional and read-only, so changing one means building a new instance or using
 * copy().
 */
data class TypeMarketCopyLinkClickItem(
    /**
     * Id объекта-реферрера.
     */
    @SerializedName("referrer_item_id")
    val referrerItemId: Int? = null,
    /**
     * Id владельца объекта-реферрера.
     */
    @SerializedName("referrer_owner_id")
    val referrerOwnerId: Long? = null,
    /**
     * Тип объекта-реферрера.
     */
    @SerializedName("referrer_item_type")
    val referrerItemType: ReferrerItemType? = null
)
