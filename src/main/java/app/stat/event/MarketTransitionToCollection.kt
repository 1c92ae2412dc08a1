/*
 * Records an optional TypeBlockReason for a move into a collection, stored under the block_reason
 * key.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason
import com.google.gson.annotations.SerializedName

data class MarketTransitionToCollection(
    @SerializedName("block_reason")
    private val blockReason: TypeBlockReason? = null
) {
    override fun toString() = "TypeMarketTransitionToCollectionItem(blockReason=$blockReason)"
}
