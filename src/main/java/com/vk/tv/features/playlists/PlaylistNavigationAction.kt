package com.vk.tv.features.playlists

/**
 * Navigation out of the playlist details content.
 */
sealed interface PlaylistNavigationAction {
    data object Back : PlaylistNavigationAction
}
