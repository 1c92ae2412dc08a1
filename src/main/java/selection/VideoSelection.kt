package selection

import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * The video a list opened in the player and its position there, kept so that the list can redraw
 * that row with the watched progress when the player returns.
 */
data class VideoSelection(
    val position: Int,
    val video: VideosAdapterItem.Video,
)
