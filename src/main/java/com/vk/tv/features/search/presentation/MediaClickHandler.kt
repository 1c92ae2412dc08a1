/*
 * Media tap callback that records the click statistic first, then dispatches OpenMediaAction with
 * the same media.
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.media.TvMedia

internal class MediaClickHandler(
    private val onAction: (SearchAction) -> Unit
) : (TvMedia) -> Unit {
    override fun invoke(media: TvMedia) {
        SearchStatsTracker.trackMediaClick(media)
        onAction(OpenMediaAction(media))
    }
}
