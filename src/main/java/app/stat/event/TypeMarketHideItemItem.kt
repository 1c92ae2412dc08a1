/*
 * Item index, track code and block reason of a hidden market item, all optional and null by
 * default.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat

data class TypeMarketHideItemItem(
    @SerializedName("item_idx")
    private val itemIdx: Int? = null,
    @SerializedName("track_code")
    private val trackCode: String? = null,
    @SerializedName("block_reason")
    private val blockReason: MobileOfficialAppsMarketStat.TypeBlockReason? = null
)
