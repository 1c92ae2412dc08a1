/*
 * Wraps one optional block reason for JSON output under the block_reason key.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason
import com.google.gson.annotations.SerializedName

data class TypeMarketViewCollectionItem(
    @SerializedName("block_reason")
    val blockReason: TypeBlockReason? = null
)
