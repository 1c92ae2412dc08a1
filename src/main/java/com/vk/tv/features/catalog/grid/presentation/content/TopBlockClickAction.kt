/*
 * Handles a toggle on a top catalog block: scrolls up, stores the block's index and its current
 * pixel offset in the row, then reports TopBlockSelected.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import kotlin.jvm.internal.Lambda
import blocks.TvCatalogBlock

class TopBlockClickAction(
    private val upScrollAction: () -> Unit,
    private val argument: TvTopBlocksArgs,
    private val index: Int,
    private val scrollState: TvLazyListState,
    private val onAction: (TvGridCatalogAction) -> Unit,
    private val block: TvCatalogBlock,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * checked is ignored, so turning the toggle on or off both select this block.
     */
    override fun invoke(checked: Boolean) {
        upScrollAction()
        argument.selectedIndex.value = index
        // Remember where the selected block currently sits in the visible row
        val itemInfo = scrollState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
        // Offset falls back to 0 when the block is not among the visible items.
        val offset = if (itemInfo != null) itemInfo.offset else 0
        argument.selectedOffset.value = offset
        onAction(TvGridCatalogAction.TopBlockSelected(block))
    }
}
