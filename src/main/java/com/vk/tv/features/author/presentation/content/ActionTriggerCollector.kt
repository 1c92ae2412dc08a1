/*
 * Turns a Boolean flow into actions: each true emission calls onAction with TvAuthorActionObject,
 * and false emissions are dropped.
 */
package com.vk.tv.features.author.presentation.content

import com.vk.tv.features.author.presentation.TvAuthorAction
import kotlinx.coroutines.flow.FlowCollector

internal class ActionTriggerCollector(
    private val onAction: (TvAuthorAction) -> Unit,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) onAction(TvAuthorAction.TvAuthorActionObject)
    }
}
