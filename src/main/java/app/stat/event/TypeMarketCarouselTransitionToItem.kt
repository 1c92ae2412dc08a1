/*
 * Carries a block reason and a video's owner and id, each bound to a JSON key through its
 * SerializedName.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason

/**
 * All fields default to null, so a call with no arguments builds an empty payload.
 */
data class TypeMarketCarouselTransitionToItem(
    /**
     * Причина блока.
     */
    @SerializedName("block_reason")
    val blockReason: TypeBlockReason? = null,
    /**
     * Id владельца видео.
     */
    @SerializedName("video_owner_id")
    val videoOwnerId: Long? = null,
    /**
     * Id видео.
     */
    @SerializedName("video_id")
    val videoId: Int? = null
)
