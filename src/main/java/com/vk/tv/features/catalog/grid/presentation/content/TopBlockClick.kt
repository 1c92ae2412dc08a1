/*
 * Toggle handler for one top block chip. It runs the scroll action, records the chip's index and
 * on-screen offset in TopBlocksArgs, then reports the block as BlocksLoadedAction.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState
import blocks.TvCatalogBlock
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction

/*
<div class="class-doc">
Handles TV interactions for block item.
</div>
*/
internal class TopBlockClick(
    private val upScrollAction: () -> Unit,
    private val argument: TopBlocksArgs,
    private val index: Int,
    private val scrollState: TvLazyListState,
    private val onAction: (TvGridCatalogAction) -> Unit,
    private val block: TvCatalogBlock,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onBlockClick(value)
    }

    private fun onBlockClick(value: Boolean) {
        upScrollAction()
        argument.firstVisibleIndex.value = index
        val visible = scrollState.layoutInfo.visibleItemsInfo
        // The offset comes from the current layout; if the chip is not among the visible items, 0
        // is stored. Clicking index 3 drawn at offset 120 stores 3 and 120.
        val firstVisibleItem = visible.find { it.index == index }
        val scrollOffset = firstVisibleItem?.offset ?: 0
        argument.scrollOffset.value = scrollOffset
        onAction(TvGridCatalogAction.BlocksLoadedAction(block))
    }
}
