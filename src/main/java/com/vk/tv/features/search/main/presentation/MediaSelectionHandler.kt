/*
 * Selecting a media item runs two steps per call: SearchStatistics.trackMediaOpen(media), then
 * onAction with a new OpenMediaAction built from that media; invoke just delegates.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.SearchStatistics

/**
 * Handles media selection in search results
 */
internal class MediaSelectionHandler(
    private val onAction: (SearchIntent) -> Unit,
) : (TvMedia) -> Unit {

    override fun invoke(media: TvMedia) = onMediaSelected(media)

    fun onMediaSelected(media: TvMedia) {
        SearchStatistics.trackMediaOpen(media)
        onAction(
            OpenMediaAction(
                media,
            ),
        )
    }
}
