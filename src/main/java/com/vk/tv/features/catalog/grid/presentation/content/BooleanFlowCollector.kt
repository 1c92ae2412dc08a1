/*
 * Collects a Boolean flow and dispatches a ScrollToStart location action for every true value,
 * while false values are ignored.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.features.catalog.grid.presentation.LocationDelegate
import kotlinx.coroutines.flow.FlowCollector

private class BooleanFlowCollector(
    private val onAction: (LocationDelegate) -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            onAction(LocationDelegate.ScrollToStart)
        }
    }
}
