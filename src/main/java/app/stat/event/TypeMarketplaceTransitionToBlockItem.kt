package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * The single read-only field defaults to null when omitted.
 */
data class TypeMarketplaceTransitionToBlockItem(
    /**
     * Блок маркетплейса.
     */
    @c_2("block")
    val block: MarketBlock? = null
)
