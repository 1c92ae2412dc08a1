/*
 * Reports which media items are currently on screen, for a column of grouped rows, a row nested
 * inside a parent column, and a grid. Each function keeps a derived state listing laid-out items
 * whose key passes isTrackableMedia and which are at least 80% visible. A LaunchedEffect turns
 * that state into a snapshotFlow that maps visible keys back to media by index via
 * trackableMediaTag. Only changed lists reach the callback, each item paired with its index in the
 * source data.
 */
package com.vk.tv.presentation.analytics.media

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.tv.foundation.lazy.grid.TvLazyGridItemInfo
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.list.TvLazyListItemInfo
import androidx.tv.foundation.lazy.list.TvLazyListState
import app.tv.tracking.TvTrackedItem
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.utils.gridItemVisibilityPercent
import com.vk.tv.utils.lastItemVisibleAtLeast
import com.vk.tv.utils.visibilityPercent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Трекинг media-элементов LazyColumn: показываем только видимые не менее чем на 80%
 * и только медиа-айтемы.
 */
@Composable
fun trackGroupedMediaVisibility(
    listState: TvLazyListState,
    groups: List<List<TvMedia>>,
    onTrackedItemsChanged: (List<TvTrackedItem<TvMedia>>) -> Unit
) {
    // Positions come from indexOf on this flattened list, so a media item that appears twice
    // always gets the index of its first occurrence.
    val flattenItems = remember(groups) { groups.flatten() }
    // derivedStateOf recomputes only when the read layout info changes, so scrolling within the
    // same visible set does not re-filter.
    val visibleTrackableItems = remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo
                .filter { isTrackableMedia(it.key) }
                .filter { listState.visibilityPercent(it) >= 80f }
        }
    }

    // A new groups list cancels the running collection and starts a fresh one.
    LaunchedEffect(groups) {
        // The block re-runs whenever a state read inside it changes, and distinctUntilChanged
        // passes only lists that differ by equality, so the callback fires on real visibility
        // changes.
        snapshotFlow {
            // Matching is per group, not per item: if row 1 of groups sized 3 and 2 is visible,
            // both of its items are emitted, with positions 3 and 4.
            groups.flatMapIndexed { index, row ->
                if (visibleTrackableItems.readVisibleListRows()
                        .none { it.key == trackableMediaTag(index) }
                ) {
                    // Groups without a matching visible key contribute no items.
                    return@flatMapIndexed emptyList()
                }
                row
            }
        }
            .distinctUntilChanged()
            .onEach { trackedItems ->
                onTrackedItemsChanged(
                    trackedItems.map { media ->
                        TvTrackedItem(
                            content = media,
                            position = flattenItems.indexOf(media)
                        )
                    }
                )
            }
            .launchIn(this)
    }
}

/**
 * Трекинг media-элементов LazyRow секции.
 * Показываем только видимые не менее чем на 80% и только если блок виден в родительском списке.
 * @param parentState состояние родительского LazyColumn (для проверки глобальной позиции)
 * @param listState состояние этого LazyRow (для проверки видимости элементов)
 * @param items список медиа для трекинга
 * @param blockPosition абсолютная позиция блока в LazyColumn
 */
@Composable
fun trackLazyListMediaVisibility(
    parentState: TvLazyListState,
    listState: LazyListState,
    items: List<TvMedia>,
    blockPosition: Int,
    onTrackedItemsChanged: (List<TvTrackedItem<TvMedia>>) -> Unit
) {
    val visibleTrackableItems = remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo
                .filter { isTrackableMedia(it.key) }
                .filter { listState.visibilityPercent(it) >= 80f }
        }
    }

    LaunchedEffect(parentState, items) {
        snapshotFlow {
            // The block counts as visible when its position is at most the index of the last
            // parent item that is at least 80% visible. For example, a last index of 3 and a
            // blockPosition of 5 give an empty list. With no such item, the index falls back to 0,
            // so only position 0 passes.
            val isBlockVisibleInParent =
                blockPosition <= (lastItemVisibleAtLeast(parentState, 80f)?.index ?: 0)

            if (!isBlockVisibleInParent) return@snapshotFlow emptyList()

            // Each item's index is turned into a key with trackableMediaTag and matched against
            // the visible keys of this row.
            items.flatMapIndexed { index, item ->
                if (visibleTrackableItems.readVisibleListItems()
                        .none { it.key == trackableMediaTag(index) }
                ) {
                    return@flatMapIndexed emptyList()
                }
                // Positions below come from items.indexOf, so they are relative to this row, not
                // the parent column.
                listOf(item)
            }
        }
            .distinctUntilChanged()
            .onEach { trackedItems ->
                onTrackedItemsChanged(
                    trackedItems.map { media ->
                        TvTrackedItem(
                            content = media,
                            position = items.indexOf(media)
                        )
                    }
                )
            }
            .launchIn(this)
    }
}

/**
 * Трекинг media-элементов LazyVerticalGrid: показываем только видимые не менее чем на 80%
 * и только медиа-айтемы.
 */
@Composable
fun trackGridMediaVisibility(
    gridState: TvLazyGridState,
    items: List<TvMedia>,
    onTrackedItemsChanged: (List<TvTrackedItem<TvMedia>>) -> Unit
) {
    val visibleTrackableItems = remember {
        derivedStateOf {
            gridState.layoutInfo.visibleItemsInfo
                .filter { isTrackableMedia(it.key) }
                .filter { gridItemVisibilityPercent(gridState, it) >= 80f }
        }
    }

    // Only a change of items restarts the collection.
    LaunchedEffect(items) {
        snapshotFlow {
            // Each item's index is matched against the keys of visible grid cells, and any item
            // whose key is absent is dropped.
            items.flatMapIndexed { index, media ->
                if (visibleTrackableItems.readVisibleGridItems()
                        .none { it.key == trackableMediaTag(index) }
                ) {
                    return@flatMapIndexed emptyList()
                }
                listOf(media)
            }
        }
            .distinctUntilChanged()
            .onEach { trackedItems ->
                onTrackedItemsChanged(
                    trackedItems.map { media ->
                        TvTrackedItem(
                            content = media,
                            position = items.indexOf(media)
                        )
                    }
                )
            }
            .launchIn(this)
    }
}

/**
 * Reading value inside snapshotFlow records the state read, so a change in the visible set re-runs
 * the flow.
 */
private fun State<List<TvLazyListItemInfo>>.readVisibleListRows(): List<TvLazyListItemInfo> = value

private fun State<List<LazyListItemInfo>>.readVisibleListItems(): List<LazyListItemInfo> = value

private fun State<List<TvLazyGridItemInfo>>.readVisibleGridItems(): List<TvLazyGridItemInfo> = value
