/*
 * Holds a carousel show-all click statistics event with an optional block reason and a video's
 * owner and id. Each is serialized under a snake_case key.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason

data class MarketCarouselClickShowAllEvent(
    @SerializedName("block_reason")
    val blockReason: TypeBlockReason? = null,
    @SerializedName("video_owner_id")
    val videoOwnerId: Long? = null,
    @SerializedName("video_id")
    val videoId: Int? = null
) {
    override fun toString(): String =
        "TypeMarketCarouselClickShowAllItems(blockReason=$blockReason, videoOwnerId=$videoOwnerId, videoId=$videoId)"
}
