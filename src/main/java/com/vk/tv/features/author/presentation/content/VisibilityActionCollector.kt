/*
 * Collects visibility values and sends TvAuthorPlayAction each time a true value arrives; false
 * values do nothing.
 */
package com.vk.tv.features.author.presentation.content

import com.vk.tv.features.author.presentation.TvAuthorAction
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityActionCollector<T>(
    private val onAction: (TvAuthorAction) -> Unit,
) : FlowCollector<T> {
    suspend fun handleVisibility(isVisible: Boolean) {
        if (isVisible) {
            onAction.invoke(TvAuthorAction.TvAuthorPlayAction)
        }
    }

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if the flow emits anything other than a Boolean.
        handleVisibility(value as Boolean)
    }
}
