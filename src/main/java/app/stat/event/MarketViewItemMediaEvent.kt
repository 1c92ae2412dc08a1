/*
 * Records a view of an item's media, holding one optional TypeMedia value serialized under the
 * media key.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.CommonMarketStat.TypeMedia

/**
 * Просмотр медиа товара
 */
data class MarketViewItemMediaEvent(
    @SerializedName("media")
    val media: TypeMedia? = null
) {
    override fun toString(): String = "TypeMarketViewItemMediaItem(media=$media)"
}
