/*
 * Ad carousel view payload holding an optional block reason and the owner and id of a video, with
 * every field nullable for Gson.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason
import com.google.gson.annotations.SerializedName

data class TypeMarketViewAdsCarouselItem(
    @SerializedName("block_reason")
    val blockReason: TypeBlockReason? = null,

    @SerializedName("video_owner_id")
    val videoOwnerId: Long? = null,

    @SerializedName("video_id")
    val videoId: Int? = null
)
