package app.tv.clip

import app.playlist.TvPlaylistItem
import com.vk.tv.domain.model.media.content.TvClip

/**
 * Tv clip page data: the clip, its playlist item and its info.
 */
data class TvClipPageModel(
    val videoId: String,
    val clip: TvClip,
    val playlistItem: TvPlaylistItem,
    val info: TvClipInfoData
)
