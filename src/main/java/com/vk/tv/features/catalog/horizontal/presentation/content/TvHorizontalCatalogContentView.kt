package com.vk.tv.features.catalog.horizontal.presentation.content

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.compose.MviComposeView
import com.vk.mvi.compose.observeAsState
import com.vk.mvi.compose.collectState
import com.vk.tv.features.catalog.horizontal.presentation.CatalogAction
import com.vk.tv.features.catalog.horizontal.presentation.HorizontalCatalogViewHolder
import com.vk.tv.features.catalog.horizontal.presentation.LoadingStateStreams
import com.vk.tv.features.catalog.horizontal.presentation.MainStateStreams
import com.vk.tv.features.catalog.horizontal.presentation.TvHorizontalCatalogAction
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.mvi.TvComposeThemeProvider
import com.vk.tv.utils.VideoPlayerPool

/**
 * The horizontal catalog's view: the loading rows, the error with its retry, or the rows of the
 * section, whichever state the presenter pushed last.
 */
class TvHorizontalCatalogContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val playerPool: VideoPlayerPool,
) : MviComposeView<HorizontalCatalogViewHolder, TvHorizontalCatalogAction>(lifecycleOwner, context) {

    @Composable
    override fun Content(
        viewState: HorizontalCatalogViewHolder,
        sendAction: (TvHorizontalCatalogAction) -> Unit,
    ) = TvComposeThemeProvider.Theme {
        // Follows whichever sub-state the presenter pushed last.
        val state by collectState<Any?>(null, viewState.errorState, viewState.loadingState, viewState.mainState)
        TvFocusMap {
            when (val current = state) {
                is LoadingStateStreams -> TvHorizontalCatalogLoadingView(forAuthorScreen = false)
                is MainStateStreams -> {
                    val items by observeAsState(current.groupedItems)
                    TvHorizontalCatalogMainView(items, playerPool, sendAction)
                }
                null -> Unit
                else -> TvHorizontalCatalogErrorView { if (it is CatalogAction.Reload) sendAction(TvHorizontalCatalogAction.Retry) }
            }
        }
    }
}
