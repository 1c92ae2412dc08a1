/*
 * Handler for a top catalog block that runs the scroll-up action and stores the block's index and
 * on-screen offset in the shared menu holder. It then reports the block's flag as false, whatever
 * boolean it receives.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.tv.foundation.lazy.list.TvLazyListState
import blocks.TvCatalogBlock
import com.vk.tv.features.catalog.grid.presentation.CatalogGridAction

internal class TopBlockClickLambda(
    private val upScrollAction: () -> Unit,
    private val argument: MenuContentHolder,
    private val index: Int,
    private val scrollState: TvLazyListState,
    private val onAction: (CatalogGridAction) -> Unit,
    private val block: TvCatalogBlock
) : (Boolean) -> Unit {

    override fun invoke(
        focused: Boolean
    ) {
        upScrollAction()
        argument.focusIndex.value = index
        // The offset is taken from the currently visible items; if the item at this index is not
        // visible, 0 is stored.
        argument.scrollIndex.value =
            scrollState.layoutInfo.visibleItemsInfo
                .firstOrNull { it.index == index }
                ?.offset
                ?: 0
        onAction(
            CatalogGridAction.ItemFlagChanged(
                block,
                false
            )
        )
    }
}
