/*
 * Click handler for one grid media item. An up-content item runs the scroll action first. Every
 * item, up-content included, is then reported as MediaClickedAction.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.State
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import kotlinx.coroutines.Job

internal class GridMediaClick(
    private val media: TvMedia,
    private val upScrollAction: State<() -> Job>,
    private val onAction: (TvGridCatalogAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (media is TvCatalogUpMediaContent) {
            // The state is read at click time, so the newest scroll lambda runs; the returned Job
            // is not awaited.
            upScrollAction.value.invoke()
        }
        onAction(TvGridCatalogAction.MediaClickedAction(media))
    }
}
