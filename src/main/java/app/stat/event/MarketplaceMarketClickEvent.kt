/*
 * Records a marketplace market click, identified only by an optional block id.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class MarketplaceMarketClickEvent(
    @SerializedName("block_id")
    val blockId: String? = null
) {
    override fun toString(): String = "TypeMarketplaceMarketClickItem(blockId=$blockId)"
}
