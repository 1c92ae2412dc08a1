package com.vk.tv.features.author.presentation.content

import com.vk.tv.features.author.presentation.TvAuthorAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only true emissions send BackAction, one per true value; false values are ignored.
 */
class BooleanFlowCollector(
    private val action: (TvAuthorAction) -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            action(TvAuthorAction.BackAction)
        }
    }
}
