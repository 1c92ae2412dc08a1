/*
 * Collects a Boolean flow and sends a refresh action whenever true is emitted; false values are
 * ignored.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityFlowCollector(
    private val onAction: (TvGridCatalogAction) -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onFocusedChanged(value)
    }

    /**
     * Every true emission triggers a refresh, so repeated true values each send one unless the
     * upstream flow drops duplicates.
     */
    private suspend fun onFocusedChanged(focused: Boolean) {
        if (focused) {
            onAction(TvGridCatalogAction.RefreshAction)
        }
    }
}
