package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.State
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Lambda

internal class GridMediaClickAction(
    private val media: TvMedia,
    private val upScrollAction: State<() -> Job>,
    private val onAction: (TvGridCatalogAction) -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The up item starts the scroll first, and MediaClickedAction is still sent for it afterwards.
        // The State is read at click time, so the latest scroll action is used.
        if (media is TvCatalogUpMediaContent) {
            upScrollAction.value.invoke()
        }
        onAction(TvGridCatalogAction.MediaClickedAction(media))
    }
}
