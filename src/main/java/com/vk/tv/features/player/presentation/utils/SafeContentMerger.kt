package com.vk.tv.features.player.presentation.utils

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.stats.TvTrackCode

object SafeContentMerger {
    inline fun TvContent.mergeSafely(other: TvContent, merger: TvContentMerger): TvContent {
        // Contents with different ids are never merged, and any exception thrown by the merger
        // returns this unchanged.
        return if (id != other.id) {
            this
        } else {
            runCatching { merger.merge(this, other) }
                .getOrDefault(this)
        }
    }

    inline fun TvContent.apply(merger: TvContentMerger, value: Any?): TvContent {
        return merger.apply(this, value)
    }

    /**
     * The container content with the track code the merger writes (the form the clips' paging
     * source calls).
     */
    fun apply(container: TvContent, merger: TvContentMerger, trackCode: TvTrackCode): TvContent =
        merger.apply(container, trackCode)
}
