/*
 * Called with the chosen media item. It records the click through SearchStatsTracker, then
 * forwards an OpenMediaAction wrapping that same item.
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.media.TvMedia

internal class MediaSelectionHandler(
    private val onAction: (SearchAction) -> Unit,
) : (TvMedia) -> Unit {

    override fun invoke(media: TvMedia) {
        onMediaSelected(media)
    }

    private fun onMediaSelected(media: TvMedia) {
        SearchStatsTracker.trackMediaClick(media)
        onAction(
            OpenMediaAction(media),
        )
    }
}
