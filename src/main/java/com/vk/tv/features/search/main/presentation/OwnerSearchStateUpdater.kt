/*
 * Holds a feature and forwards each (container, grid content) call to
 * TvSearchFeature.updateOwnerSearchState for it. Its body matches OwnerSearchStateObserver, so
 * either one fits where this function type is expected.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.features.search.main.presentation.model.TvSearchResult

/** Bound reference to updateOwnerSearchState. */
internal class OwnerSearchStateUpdater(
    private val feature: TvSearchFeature,
) : Function2<TvMediaContainer, TvSearchResult.GridContent, Unit> {
    override fun invoke(container: TvMediaContainer, content: TvSearchResult.GridContent): Unit =
        TvSearchFeature.updateOwnerSearchState(feature, container, content)
}
