/*
 * Immutable record identifying a played video, passed with every VideoStatsReporter call.
 */
package app.video.ui

data class VideoPixelMeta(
    val videoId: Int,
    val ownerId: Long,
    val url: String,
    val isClip: Boolean,
    val isLive: Boolean,
    val trackCode: String?,
) {
    /**
     * The printed label differs from the class name.
     */
    override fun toString(): String =
        "VkPixelMeta(videoId=$videoId, ownerId=$ownerId, url=$url, isClip=$isClip, isLive=$isLive, trackCode=$trackCode)"
}
