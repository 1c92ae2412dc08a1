/*
 * Lists the grid's actions as a public sealed class implementing Event, so it is visible outside
 * the module, unlike the internal CatalogEffect and CatalogEvent. Singletons cover commands such
 * as load more, retry, reload and refresh. Classes carry a media list, filter option, block and
 * flag, group, media, index, menu state, button action, link or QR action.
 */
package com.vk.tv.features.catalog.grid.presentation

import blocks.TvCatalogBlock
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvButtonAction
import com.vk.tv.domain.model.media.content.TvCatalogFilter
import com.vk.tv.domain.model.media.content.TvQrModalAction
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import app.contracts.Event
import app.tv.tracking.TvTrackedItem

sealed class CatalogGridAction() : Event {
    object ClearHistory : CatalogGridAction()
    object LoadMore : CatalogGridAction()
    object Retry : CatalogGridAction()
    object Reload : CatalogGridAction()
    object Refresh : CatalogGridAction()
    object ShowFilters : CatalogGridAction()
    object Dismiss : CatalogGridAction()
    object Back : CatalogGridAction()
    data object CloseQrCodeModal : CatalogGridAction()

    /**
     * Items arrive wrapped in TvTrackedItem, unlike the plain TvMedia lists in CatalogEffect.
     */
    class MediaListLoaded(val mediaList: List<TvTrackedItem<TvMedia>>) : CatalogGridAction()
    class FilterOptionSelected(val filterOption: TvCatalogFilter.FilterOption) : CatalogGridAction()
    class ItemFlagChanged(val item: TvCatalogBlock, val flag: Boolean) : CatalogGridAction()
    class FlagChanged(val flag: Boolean) : CatalogGridAction()
    /**
     * GroupChanged, GroupSelected, GroupShown and GroupOpened carry the same TvGroup payload, so
     * only the subclass tells them apart.
     */
    class GroupChanged(val group: TvGroup) : CatalogGridAction()
    class GroupSelected(val group: TvGroup) : CatalogGridAction()
    class MediaSelected(val media: TvMedia) : CatalogGridAction()
    class IndexChanged(val index: Int) : CatalogGridAction()
    class GroupShown(val group: TvGroup) : CatalogGridAction()
    class GroupOpened(val group: TvGroup) : CatalogGridAction()
    class MenuVisibilityChanged(
        val menuState: TvMenuVisibleState
    ) : CatalogGridAction()

    class ButtonClick(
        val buttonAction: TvButtonAction
    ) : CatalogGridAction()

    /**
     * The link is a raw String, whereas CatalogEvent.OpenDeepLink carries a Uri.
     */
    class DeepLinkClicked(val link: String) : CatalogGridAction()
    data class OpenQrCodeModal(
        val qrCodeModalAction: TvQrModalAction
    ) : CatalogGridAction()
}
