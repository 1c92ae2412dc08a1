package com.vk.tv.features.player.presentation.utils

import com.vk.tv.domain.model.media.TvMediaEpisode
import kotlin.time.Duration

internal class EpisodeFinder(private val episodes: List<TvMediaEpisode>) {

    init {
        // An empty list fails construction with IllegalArgumentException.
        require(episodes.isNotEmpty()) { "invalid size of episodes, empty" }
    }

    // Last episode that starts at or before the given position.
    fun findEpisodeAt(position: Duration): TvMediaEpisode? {
        // List order decides the result, so episodes must ascend by start. A position before the
        // first start gives null.
        return episodes.lastOrNull { position >= it.start }
    }
}
