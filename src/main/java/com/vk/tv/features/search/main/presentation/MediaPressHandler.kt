/*
 * Media callback that first records the media through SearchStatistics.trackMediaOpen and then
 * sends onAction an OpenMediaAction wrapping that same media, on each call.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.SearchStatistics

internal class MediaPressHandler(
    private val onAction: (SearchIntent) -> Unit,
) : (TvMedia) -> Unit {
    override fun invoke(media: TvMedia) {
        onMediaSelected(media)
    }

    fun onMediaSelected(media: TvMedia) {
        SearchStatistics.trackMediaOpen(media)
        onAction(
            OpenMediaAction(
                media,
            ),
        )
    }
}
