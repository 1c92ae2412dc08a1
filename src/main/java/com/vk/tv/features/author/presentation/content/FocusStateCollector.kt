/*
 * Turns a stream of focus flags into author actions: each emitted true triggers the open-search
 * action, and each false does nothing.
 */
package com.vk.tv.features.author.presentation.content

import com.vk.tv.features.author.presentation.TvAuthorAction
import kotlinx.coroutines.flow.FlowCollector

class FocusStateCollector(private val onAction: (TvAuthorAction) -> Unit) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = handleFocus(value)

    private suspend fun handleFocus(value: Boolean) {
        if (value) {
            onAction(TvAuthorAction.TvAuthorOpenSearchAction)
        }
    }
}
