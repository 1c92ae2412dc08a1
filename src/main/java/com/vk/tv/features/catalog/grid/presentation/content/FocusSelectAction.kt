/*
 * Records this item's index in the shared selectedIndex before dispatching MediaOptions with the
 * media and current grid source, so a handler reading selectedIndex during onAction already sees
 * it; always returns true.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.grid.presentation.GridAction
import com.vk.tv.features.catalog.grid.presentation.GridMainState

// Запоминает индекс элемента и открывает его опции.
class FocusSelectAction(
    private val args: GridArguments,
    private val index: Int,
    private val onAction: (GridAction) -> Unit,
    private val media: TvMedia,
    private val main: GridMainState,
) : kotlin.Function0<Boolean> {
    override fun invoke(): Boolean {
        args.selectedIndex.value = index
        onAction(GridAction.MediaOptions(media, main.source))
        return true
    }
}
