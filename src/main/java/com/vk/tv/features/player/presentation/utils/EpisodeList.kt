/*
 * Holds a non-empty episode list and returns the last episode, in list order, whose start is at or
 * before a position, or null if none is.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.tv.domain.model.media.TvMediaEpisode
import kotlin.time.Duration

class EpisodeList(val episodes: List<TvMediaEpisode>) {
    init {
        require(episodes.isNotEmpty()) {
            "invalid size of episodes, empty"
        }
    }

    fun findEpisodeAt(position: Duration): TvMediaEpisode? =
        episodes.lastOrNull { position >= it.start }
}
