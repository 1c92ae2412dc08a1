/*
 * A click handler for the item at the row's focus index, read at click time. If that item is an up
 * entry, it first runs the up-scroll action. It then reports MediaSelected with the item, the
 * block, the index and the block's container.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.tv.catalog.TvHorizontalCatalogItem
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.horizontal.presentation.CatalogAction
import kotlinx.coroutines.Job

internal class RowItemClickAction(
    private val block: TvHorizontalCatalogItem,
    private val rowItemFocusIndex: MutableState<Int>,
    private val upScrollAction: State<() -> Job>,
    private val onAction: (CatalogAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val selectedItem = block.items.get(rowItemFocusIndex.value)
        if (selectedItem is TvCatalogUpMediaContent) {
            // The returned Job is not awaited, so the selection is reported without waiting for
            // the scroll.
            upScrollAction.value.invoke()
        }
        onAction(
            CatalogAction.MediaSelected(
                selectedItem,
                block,
                rowItemFocusIndex.value,
                block.container,
            ),
        )
    }
}
