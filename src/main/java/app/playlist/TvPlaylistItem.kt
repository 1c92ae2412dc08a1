package app.playlist

import ads.AdModel
import videosource.VideoSource as MediaSourceInfo
import one.android.tv.player.domain.VideoInfo

/**
 * Видео в плейлисте.
 */
data class TvPlaylistItem(
    val startPosition: Long,
    val info: VideoInfo,
    val source: MediaSourceInfo,
    val ignorePlaylistPolicy: Boolean,
    val adModel: AdModel? = null,
)
