/*
 * Item carrying only an optional block_reason, typed as
 * MobileOfficialAppsMarketStat.TypeBlockReason.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat

data class TypeMarketHideCollectionItem(
    @SerializedName("block_reason")
    private val blockReason: MobileOfficialAppsMarketStat.TypeBlockReason? = null
)
