/*
 * Carries a one-shot request to open the player on one video within its media container.
 */
package com.vk.tv.features.playlists

import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer

sealed interface TvPlaylistDetailsEffect {
    data class OpenPlayerEffect(
        val mediaContainer: TvMediaContainer,
        val currentVideo: TvPlayableContent,
    ) : TvPlaylistDetailsEffect
}
