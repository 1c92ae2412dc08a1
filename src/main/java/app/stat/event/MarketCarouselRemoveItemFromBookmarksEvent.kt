/*
 * Holds a carousel remove-from-bookmarks statistics event with an optional block reason and a
 * video's owner and id. Each defaults to null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsMarketStat.TypeBlockReason

data class MarketCarouselRemoveItemFromBookmarksEvent(
    @SerializedName("block_reason")
    val blockReason: TypeBlockReason? = null,
    @SerializedName("video_owner_id")
    val videoOwnerId: Long? = null,
    @SerializedName("video_id")
    val videoId: Int? = null
) {
    /**
     * The string concatenation still produces a single line.
     */
    override fun toString(): String =
        "TypeMarketCarouselRemoveItemFromBookmarks(blockReason=$blockReason, videoOwnerId=$videoOwnerId, videoId=$videoId" +
            ")"
}
