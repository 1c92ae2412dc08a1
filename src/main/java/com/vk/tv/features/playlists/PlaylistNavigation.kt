/*
 * The places the playlist screen can lead to: back, or the player opened on a video within its
 * media container and playlist.
 */
package com.vk.tv.features.playlists

import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist

sealed interface PlaylistNavigation {
    data object Back : PlaylistNavigation
    data class GoToPlayerWithMediaContainer(
        val mediaContainer: TvMediaContainer,
        val currentVideo: TvPlayableContent,
        val playlist: TvPlaylist,
    ) : PlaylistNavigation
}
