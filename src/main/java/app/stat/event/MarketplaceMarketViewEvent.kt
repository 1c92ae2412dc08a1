/*
 * Records a marketplace market view, identified only by an optional block id.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class MarketplaceMarketViewEvent(
    @SerializedName("block_id")
    val blockId: String? = null
) {
    override fun toString(): String = "TypeMarketplaceMarketViewItem(blockId=$blockId)"
}
