/*
 * Identifies the market item and its owner for a message-to-owner click. Both ids are optional and
 * Gson-mapped.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class MarketSendMessageToOwnerClick(
    @SerializedName("item_id")
    private val itemId: Int? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null
) {
    override fun toString() =
        "TypeMarketSendMessageToOwnerClickItem(itemId=$itemId, ownerId=$ownerId)"
}
