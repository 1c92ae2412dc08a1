/*
 * Flow collector that turns each true value into an UpScrollVisible action and sends nothing for
 * false.
 */
package com.vk.tv.features.author.presentation.content

import com.vk.tv.features.author.presentation.TvAuthorAction
import kotlinx.coroutines.flow.FlowCollector

class VisibilityEmitter(
    private val onAction: (TvAuthorAction) -> Unit,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        emitVisibility(value = value)
    }

    private suspend fun emitVisibility(value: Boolean) {
        // Repeated true values each dispatch the action again.
        if (value) {
            onAction(TvAuthorAction.UpScrollVisible)
        }
    }
}
