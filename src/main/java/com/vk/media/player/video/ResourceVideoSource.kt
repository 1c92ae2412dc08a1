package com.vk.media.player.video

import org.json.JSONObject
import videosource.VideoSource

/**
 * A source of the app's own content: its id, its place in a list, where playback starts and how
 * it is shown when played on a remote device.
 */
class ResourceVideoSource(
    private val mediaSource: VideoSource,
    width: Int,
    height: Int,
    override val isLive: Boolean,
    private val contentId: String?,
    private val index: Int?,
    private val startPosition: Long,
    private val duration: Long,
    private val remoteMediaInfo: RemoteMediaInfo?
) : BaseVideoSource(width, height) {

    override fun createSource(): VideoSource = mediaSource

    fun getContentId(): String? = contentId

    fun getIndex(): Int? = index

    fun getStartPosition(): Long = startPosition

    fun getDuration(): Long = duration

    /**
     * Null when the content can't be played on a remote device.
     */
    fun getRemoteMediaInfo(): RemoteMediaInfo? = remoteMediaInfo

    class RemoteMediaInfo(
        private val url: String,
        private val title: String?,
        private val subtitle: String?,
        private val imageUrl: String?,
        private val duration: Long,
        private val mimeType: String?,
        private val contentId: String?,
        private val customData: JSONObject?
    ) {
        fun getUrl() = url
        fun getTitle() = title
        fun getSubtitle() = subtitle
        fun getImageUrl() = imageUrl
        fun getDuration() = duration
        fun getMimeType() = mimeType
        fun getContentId() = contentId
        fun getCustomData() = customData
    }
}
