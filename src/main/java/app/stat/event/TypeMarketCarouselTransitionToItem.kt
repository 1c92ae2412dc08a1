package app.stat.event

import com.google.gson.annotations.SerializedName as c_2
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason

/**
 * Every field defaults to null and is read-only; use copy() to change a value.
 */
data class TypeMarketCarouselTransitionToItem(
    /**
     * Причина блока.
     */
    @c_2("block_reason")
    val blockReason: TypeBlockReason? = null,
    /**
     * Id владельца видео.
     */
    @c_2("video_owner_id")
    val videoOwnerId: Long? = null,
    /**
     * Id видео.
     */
    @c_2("video_id")
    val videoId: Int? = null
)
