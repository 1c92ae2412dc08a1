/*
 * Wraps one optional marketplace block under the JSON key block.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceTransitionToBlockItem(
    /**
     * Блок маркетплейса.
     */
    @SerializedName("block")
    val block: MarketBlock? = null
)
