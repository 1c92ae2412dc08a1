/*
 * Turns a click into a MediaClick action carrying the media and the grid's source; main.source is
 * read at click time, not when this object is built.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.grid.presentation.GridAction
import com.vk.tv.features.catalog.grid.presentation.GridMainState

// Нажатие на медиа в сетке.
class MediaClickAction(
    private val onAction: (GridAction) -> Unit,
    private val media: TvMedia,
    private val main: GridMainState,
) : kotlin.Function0<Unit> {
    override fun invoke() = onAction(GridAction.MediaClick(media, main.source))
}
