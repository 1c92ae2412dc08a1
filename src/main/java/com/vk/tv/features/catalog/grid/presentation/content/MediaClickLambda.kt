/*
 * Click handler for one grid item that first runs the scroll-up action when the item is the
 * special up entry, then always reports the item as selected.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.State
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.CatalogGridAction
import kotlinx.coroutines.Job

internal class MediaClickLambda(
    private val media: TvMedia,
    private val upScrollAction: State<() -> Job>,
    private val onAction: (CatalogGridAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        // The lambda is read from the State at click time, so the latest scroll action runs; its
        // returned Job is not kept.
        if (media is TvCatalogUpMediaContent) {
            upScrollAction.value.invoke()
        }

        onAction(CatalogGridAction.MediaSelected(media))
    }
}
