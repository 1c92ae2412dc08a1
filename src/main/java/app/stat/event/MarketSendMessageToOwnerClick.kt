package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both ids default to null, and ownerId is a Long while itemId is an Int.
 */
data class MarketSendMessageToOwnerClick(
    @c_2("item_id")
    private val itemId: Int? = null,
    @c_2("owner_id")
    private val ownerId: Long? = null
) {
    override fun toString() =
        "TypeMarketSendMessageToOwnerClickItem(itemId=$itemId, ownerId=$ownerId)"
}
