/*
 * Renders one horizontal catalog row as a lazy row whose focus state is shared with the caller
 * through RowFocusState and RowData. The row's focus listener writes the current row index and the
 * item focus index, and sends a first-row or non-first-row focus action. Each item reads those
 * values back through rowItemFocusState to decide whether it is drawn focused. While items load,
 * one loading entry stands in for them. Otherwise each item sits in a clickable box that sends
 * MediaClicked and is drawn by one of three item composables.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import android.util.SparseIntArray
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.vk.tv.features.catalog.horizontal.presentation.TvHorizontalCatalogAction
import com.vk.tv.features.catalog.horizontal.presentation.domain.TvHorizontalCatalogItemsFocusState
import com.vk.tv.features.player.presentation.components.modifiers.itemFocusRestorer
import com.vk.tv.presentation.model.TvMediaUiModel
import com.vk.tv.utils.tvClickable
import focus.focusController
import keys.rowItemKey
import mapper.toMediaItem
import media.IndexedMedia

@Composable
fun TvHorizontalCatalogMediaRow(
    rowData: RowData,
    rowState: RowFocusState,
    longClickAnimate: Float,
    mapRowFocusIndex: SparseIntArray,
    modifier: Modifier = Modifier
) {
    // Both lines use positional destructuring, so adding or reordering a property in RowFocusState
    // or RowData silently shifts which value each name receives here.
    val (currentRowIndex, rowHasFocused, longClickItemIndex, rowItemFocusIndex, focusRestoreEnabled, listState) = rowState
    val (testTag, topPadding, onAction, focusController, indexRow, itemsState, mainModel, model) = rowData

    // A row that holds a show-all item keeps one index out of the restorable focus range
    val lastFocusIndex = if (itemsState.items.any { it is TvMediaUiModel.Action.ShowAll }) {
        (itemsState.items.lastIndex - 1).coerceAtLeast(0)
    } else {
        // Without a show-all item the whole list is restorable, and an empty list gives -1 here.
        // With show-all, five items give 3, and a lone show-all item is clamped from -1 to 0.
        itemsState.items.lastIndex
    }

    // User scrolling is off, so the row moves only through listState and focus changes. The row
    // cannot take focus itself when the model is a Header, and small rows start with wider padding
    // (100dp against 25.5dp).
    LazyRow(
        modifier = Modifier
            .testTag(testTag)
            .padding(top = topPadding)
            .fillMaxWidth()
            .focusRowModifier(rowState, rowData)
            .focusController(focusController)
            .itemFocusRestorer(rowItemFocusIndex, focusRestoreEnabled, 0, lastFocusIndex)
            .focusable(enabled = model !is TvMediaUiModel.Header)
            .then(modifier),
        state = listState,
        contentPadding = PaddingValues(
            start = if (mainModel.isSmall)
                100.dp
            else
                25.5.dp,
            end = 42.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = false
    ) {
        if (itemsState.isLoading) {
            // Loading resets the shared item focus index to 0, so focus returns to the first item
            // once real items replace the loading entry.
            rowItemFocusIndex.intValue = 0
            stickyHeader(key = loadingItemKey(model)) {
                MediaRowLoadingItem(model)
            }
        } else {
            // Keys come from the position alone, so an item moved to another slot takes that
            // slot's key.
            itemsIndexed(
                items = itemsState.items,
                key = { index, _ ->
                    rowItemKey(index)
                }
            ) { index, item ->
                val (isFocused, itemModifier) = rowItemFocusState(
                    RowItemFocusParams(
                        index,
                        indexRow,
                        longClickItemIndex.intValue,
                        currentRowIndex.intValue,
                        longClickAnimate
                    ),
                    rowItemFocusIndex.intValue,
                    rowHasFocused.value
                )
                val itemModel = RowItemUiModel(
                    isFocused,
                    indexRow,
                    index,
                    item,
                    mainModel.title,
                    mainModel.isSmall,
                    mainModel.itemStyle,
                    mainModel.trackingInfo,
                    mainModel.id
                )

                Box(
                    modifier = Modifier.tvClickable { event ->
                        onAction(
                            TvHorizontalCatalogAction.MediaClicked(
                                IndexedMedia(item.toMediaItem(), index),
                                event.touchEvent
                            )
                        )
                    }
                ) {
                    // The checks run in order: large first, then service. Only the fallback
                    // RowMediaItem receives the focus modifier and the action callback.
                    if (isLargeItem(item)) {
                        LargeMediaItem(itemModel, mapRowFocusIndex)
                    } else if (isServiceItem(item)) {
                        ServiceMediaItem(itemModel, mapRowFocusIndex)
                    } else {
                        RowMediaItem(itemModel, mapRowFocusIndex, itemModifier, onAction)
                    }
                }
            }
        }
    }
}

/**
 * Only the isFocused flag of the observed focus target is forwarded, and every change in it
 * triggers onRowFocusChanged.
 */
private fun Modifier.focusRowModifier(rowState: RowFocusState, rowData: RowData): Modifier {
    return onFocusChanged { state ->
        onRowFocusChanged(rowState, rowData, state.isFocused)
    }
}

/**
 * On focus gain, the row index comes from rowData.focusedIndex, and the item index is cleared to
 * -1 before the action is sent. A row at index 0 reports FIRST_ROW_FOCUSED, and one at index 3
 * reports NON_FIRST_ROW_FOCUSED. On focus loss, the row index changes only when the focused item
 * is a Header at index 0, in which case it becomes 1.
 */
private fun onRowFocusChanged(rowState: RowFocusState, rowData: RowData, focused: Boolean) {
    rowState.hasFocusState.value = focused

    if (focused) {
        rowState.currentRowIndex.intValue = rowData.focusedIndex

        rowState.rowItemFocusIndex.intValue = -1
        rowData.onFocusStateChanged.invoke(
            TvHorizontalCatalogAction.FocusStateChanged(
                if (rowState.currentRowIndex.intValue == 0)
                    TvHorizontalCatalogItemsFocusState.FIRST_ROW_FOCUSED
                else
                    TvHorizontalCatalogItemsFocusState.NON_FIRST_ROW_FOCUSED
            )
        )
    } else if (rowData.focusedItem is TvMediaUiModel.Header && rowData.focusedIndex == 0) {
        rowState.currentRowIndex.intValue = 1
    }
}
