/*
 * Enumerates the states the grid catalog screen's MVI store can hold, from loading and empty
 * markers to paged content, media lists, section data, visibility and menu state. Each case is a
 * distinct MviState, so consumers branch with an exhaustive `when`, and object cases carry no
 * fields.
 */
package com.vk.tv.features.catalog.grid.presentation

import blocks.TvCatalogBlock
import com.vk.tv.features.catalog.grid.presentation.GridEvent
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState
import com.vk.mvi.core.data.MviState
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.model.TvLoader

internal sealed interface TvGridCatalogState : MviState {

    /**
     * A plain class rather than a data class, so two instances with equal fields still compare
     * unequal.
     */
    class ContentLoaded(
        val hasMore: Boolean,
        val page: Int,
        val loaders: List<TvLoader>
    ) : TvGridCatalogState

    class MediaListState(
        val groups: List<TvCatalogBlock>,
        val media: List<TvMedia>
    ) : TvGridCatalogState

    object Loading : TvGridCatalogState

    object Empty : TvGridCatalogState

    class Visibility(
        val visible: Boolean
    ) : TvGridCatalogState

    class MediaPage(
        val media: List<TvMedia>,
        val paging: GridEvent
    ) : TvGridCatalogState

    class SectionLoaded(
        val section: TvSection
    ) : TvGridCatalogState

    class Dialog2(
        val filter: TvGridCatalogMainState,
        val sort: GridEvent
    ) : TvGridCatalogState

    class MenuState(
        val menuState: TvMenuVisibleState
    ) : TvGridCatalogState
}
