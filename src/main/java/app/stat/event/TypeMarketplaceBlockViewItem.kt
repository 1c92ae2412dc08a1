/*
 * Wraps one optional market block, serialized under the key "block" and null by default.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceBlockViewItem(
    @SerializedName("block") val block: MarketBlock? = null
)
