/*
 * Binds one feature so that a two-argument call with a media container and grid content is
 * forwarded to the static updateOwnerSearchState for that feature.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.features.search.main.presentation.model.TvSearchResult

internal class OwnerSearchStateObserver(
    private val feature: TvSearchFeature,
) : Function2<TvMediaContainer, TvSearchResult.GridContent, Unit> {
    override fun invoke(container: TvMediaContainer, content: TvSearchResult.GridContent): Unit =
        TvSearchFeature.updateOwnerSearchState(feature, container, content)
}
