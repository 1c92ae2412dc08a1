/*
 * Lists the catalog grid's effects, from argument-free signals to classes carrying blocks, medias,
 * a main state, a section, loaders, filter, sheet or menu changes, a block id or a QR action.
 * Being sealed, it lets a when over it be exhaustive.
 */
package com.vk.tv.features.catalog.grid.presentation

import blocks.TvCatalogBlock
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvCatalogFilter
import com.vk.tv.domain.model.media.content.TvQrModalAction
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.model.TvLoader
import app.contracts.Effect

internal sealed interface CatalogEffect : Effect {
    data object CloseQrModal : CatalogEffect
    /**
     * A plain object rather than a data object, so it is still a single instance and only its
     * toString differs.
     */
    object Refresh : CatalogEffect
    object Dismiss : CatalogEffect
    class ListsUpdated(
        val items: List<TvCatalogBlock>,
        val medias: List<TvMedia>
    ) : CatalogEffect
    /**
     * A null meta keeps the current focus.
     */
    class MediasWithMeta(
        val medias: List<TvMedia>,
        val meta: GridEvent?
    ) : CatalogEffect
    class MainStateUpdated(
        val state: TvGridCatalogMainState,
        val meta: GridEvent?
    ) : CatalogEffect
    /**
     * items defaults to null, so callers may omit it, and a null list is distinct from an empty
     * one.
     */
    class SectionLoaded(
        val section: TvSection,
        val flag: Boolean,
        val items: List<TvCatalogBlock>? = null
    ) : CatalogEffect
    class LoadersShown(val enabled: Boolean, val count: Int, val loaders: List<TvLoader>) : CatalogEffect
    class FilterOptionChanged(val option: TvCatalogFilter.FilterOption) : CatalogEffect
    class FilterToggled(val flag: Boolean) : CatalogEffect
    class SheetVisibilityChanged(val visible: Boolean) : CatalogEffect
    class MenuVisibilityChanged(val state: TvMenuVisibleState) : CatalogEffect
    /**
     * A data class, so two HideBlock effects with the same blockId are equal.
     */
    data class HideBlock(val blockId: String) : CatalogEffect
    data class OpenQrModal(val qrModalAction: TvQrModalAction) : CatalogEffect
}
