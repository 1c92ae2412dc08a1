/*
 * Reports which items of a horizontal TV lazy list have been seen, each at most once. A layout
 * filter measures how much of each visible item lies inside the viewport, and a derived state maps
 * the passing indices back to the caller's items. A coroutine flow then drops already-recorded
 * ids, adds the new ids to a remembered set and passes the new items to the callback.
 */
package com.vk.tv.features.catalog.horizontal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.tv.foundation.lazy.list.TvLazyListItemInfo
import androidx.tv.foundation.lazy.list.TvLazyListState
import app.tv.catalog.TvHorizontalCatalogItem
import java.lang.Integer.max
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Composable
fun TvContentBlockViewedTracker(
    state: TvLazyListState,
    items: List<TvHorizontalCatalogItem>,
) {
    // Content blocks count as viewed once at least 80 percent is on screen, and each new block is
    // logged through HorizontalCatalogStats.
    TvItemViewedTracker(
        state = state,
        items = items,
        visibilityThresholdPercent = 80f,
        itemId = { it.id },
        onBlocksViewedCallback = { blocks ->
            blocks.onEach { block ->
                block.id?.let {
                    HorizontalCatalogStats.trackContentBlock(
                        refer = it,
                        position = block.index,
                    )
                }
            }
        },
    )
}

@Composable
fun <T> TvItemViewedTracker(
    state: TvLazyListState,
    items: List<T>,
    visibilityThresholdPercent: Float,
    itemId: (T) -> String?,
    onBlocksViewedCallback: (List<T>) -> Unit,
) {
    // Items are taken from the visible items that pass the visibility threshold
    val visibleItems = remember(state, items) {
        derivedStateOf {
            state.getVisibleItemsAboveThreshold(
                visibilityThresholdPercent,
            ).map {
                // Each passing item is mapped by its own index.
                items[it.index]
            }
        }
    }

    // The set is remembered without keys, so ids stay recorded across changes to items and are
    // reported once for as long as this composable stays in composition.
    val trackedBlockIds = remember { mutableStateOf<Set<String>>(emptySet()) }

    LaunchedEffect(visibleItems.value) {
        snapshotFlow { visibleItems.value }
            .map { items ->
                items.filter { item ->
                    val id = itemId(item) ?: return@filter false
                    // An item without an id is dropped here, so it is never reported.
                    trackedBlockIds.value.contains(id).not()
                }
            }
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()
            .onEach { items ->
                trackedBlockIds.value = setOf(
                    *trackedBlockIds.value.toTypedArray(),
                    *items.mapNotNull { itemId(it) }.toTypedArray(),
                )
            }
            .collect { items ->
                onBlocksViewedCallback(items)
            }
    }
}

private fun TvLazyListState.getVisibleItemsAboveThreshold(
    threshold: Float,
): List<TvLazyListItemInfo> =
    layoutInfo.visibleItemsInfo.filter { item ->
        val startVisible = max(
            0,
            layoutInfo.viewportStartOffset - item.offset,
        )
        val endVisible = max(
            0,
            (item.offset + item.size) - layoutInfo.viewportEndOffset,
        )
        val visibleOffset = startVisible + endVisible
        // Example: viewport 0..1000, item offset -50, size 200: 50 is clipped at the start and 0
        // at the end, giving 100 - 25 = 75 percent, below a threshold of 80.
        val visiblePercentage = (100f - (visibleOffset * 100f / item.size))
            .coerceAtLeast(0f)
        visiblePercentage >= threshold
    }
