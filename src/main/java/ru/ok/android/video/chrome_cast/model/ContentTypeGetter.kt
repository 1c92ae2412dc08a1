/*
 * Maps each VideoType to the MIME string sent with cast media, and both HLS variants share one
 * type.
 */
package ru.ok.android.video.chrome_cast.model

object ContentTypeGetter {

    private const val CONTENT_TYPE_VIDEO_MP4 = "video/mp4"
    private const val CONTENT_TYPE_DASH_XML = "application/dash+xml"
    private const val CONTENT_TYPE_HLS = "application/x-mpegurl"

    fun execute(videoType: VideoType): String {
        // With no else branch, any new VideoType entry needs its own branch here.
        return when (videoType) {
            VideoType.MP4 -> CONTENT_TYPE_VIDEO_MP4
            VideoType.DASH -> CONTENT_TYPE_DASH_XML
            VideoType.LIVE_HLS, VideoType.HLS -> CONTENT_TYPE_HLS
        }
    }
}
