/*
 * Reports which catalog blocks are on screen by watching a TV lazy list's layout. A snapshot flow
 * rereads the layout, maps visible rows to catalog items, drops repeats and passes each new set to
 * the callback.
 */
package com.vk.tv.presentation.analytics.content_blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.tv.foundation.lazy.list.TvLazyListState
import app.tv.catalog.TvHorizontalCatalogItem
import com.vk.tv.utils.visibleItemsAtLeast
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.tv.tracking.TvTrackedItem

@Composable
fun TvContentBlocksAnalyticsTrackerEffect(
    state: TvLazyListState,
    items: List<TvHorizontalCatalogItem>,
    onTrackedItemsChanged: (List<TvTrackedItem<TvHorizontalCatalogItem>>) -> Unit,
) {
    // Keying on both state and items restarts collection when either changes, so lookups use the
    // current list.
    LaunchedEffect(state, items) {
        // Equal consecutive lists are dropped, so small scrolls within one set don't re-notify.
        snapshotFlow {
            // Items that are at least 80% visible, each taken by its own index
            visibleItemsAtLeast(
                listState = state,
                minPercent = 80f,
            ).map { info -> items[info.index] }
        }.distinctUntilChanged()
            .onEach { tracked ->
                onTrackedItemsChanged(tracked.map { TvTrackedItem(content = it, position = it.index) })
            }
            .launchIn(this)
    }
}
