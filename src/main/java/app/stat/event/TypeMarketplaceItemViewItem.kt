/*
 * Holds a block id and an item index under snake_case keys, each nullable with a null default.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceItemViewItem(
    @SerializedName("block_id") val blockId: String? = null,
    @SerializedName("item_idx") val itemIdx: Int? = null
)
