/*
 * Pairs a String block id with an Int item index; both are nullable and default to null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceItemClickItem(
    @SerializedName("block_id") val blockId: String? = null,
    @SerializedName("item_idx") val itemIdx: Int? = null
)
