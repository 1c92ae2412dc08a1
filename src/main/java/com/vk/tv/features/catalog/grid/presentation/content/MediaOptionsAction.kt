/*
 * Turns a long press into a MediaOptions action with the media and the grid's source, read from
 * main at the moment of the press rather than at construction.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.grid.presentation.GridAction
import com.vk.tv.features.catalog.grid.presentation.GridMainState

// Долгое нажатие на медиа в сетке.
class MediaOptionsAction(
    private val onAction: (GridAction) -> Unit,
    private val media: TvMedia,
    private val main: GridMainState,
) : kotlin.Function0<Unit> {
    override fun invoke() = onAction(GridAction.MediaOptions(media, main.source))
}
