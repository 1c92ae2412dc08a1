/*
 * Defines the closed set of MVI actions for the grid catalog screen. Events without data are
 * singleton objects, while events that carry data (loaded blocks, a clicked media, a scroll
 * offset, menu visibility) are classes, so a when over TvGridCatalogAction can be exhaustive.
 */
package com.vk.tv.features.catalog.grid.presentation

import blocks.TvCatalogBlock
import com.vk.mvi.core.data.MviAction
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

internal sealed class TvGridCatalogAction : MviAction {
    object RefreshAction : TvGridCatalogAction()
    object CloseRequestedAction : TvGridCatalogAction()
    object ClearHistoryConfirmedAction : TvGridCatalogAction()
    object OpenParentSectionAction : TvGridCatalogAction()
    object RetryAction : TvGridCatalogAction()
    object ErrorShownAction : TvGridCatalogAction()
    /**
     * Carries a single TvCatalogBlock, whereas TvGridCatalogMainState holds a list of blocks.
     */
    class BlocksLoadedAction(val blocks: TvCatalogBlock) : TvGridCatalogAction()
    class MediaClickedAction(val media: TvMedia) : TvGridCatalogAction()
    class ScrollChangedAction(val scrollOffset: Int) : TvGridCatalogAction()
    object ResumedAction : TvGridCatalogAction()
    class MenuVisibilityChangedAction(val menuVisibleState: TvMenuVisibleState) : TvGridCatalogAction()
}
