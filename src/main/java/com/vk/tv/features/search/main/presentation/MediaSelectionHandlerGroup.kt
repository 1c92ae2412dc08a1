/*
 * Each selected media is tracked with SearchStatistics.trackMediaOpen before an OpenMediaAction
 * carrying it goes to onAction; invoking the object as a function runs onMediaSelected.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.SearchStatistics

/**
 * Handles media selection in search results
 */
internal class MediaSelectionHandlerGroup(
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
