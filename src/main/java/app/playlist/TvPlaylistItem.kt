package app.playlist

import ads.AdModel
import videosource.VideoSource
import one.android.tv.player.domain.VideoInfo

/**
 * Видео в плейлисте.
 */
data class TvPlaylistItem(
    val startPosition: Long,
    val info: VideoInfo,
    val source: VideoSource,
    val ignorePlaylistPolicy: Boolean,
    val adModel: AdModel? = null,
)
