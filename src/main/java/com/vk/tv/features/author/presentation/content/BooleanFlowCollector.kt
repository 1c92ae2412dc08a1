package com.vk.tv.features.author.presentation.content

import com.vk.tv.features.author.presentation.TvAuthorAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only true emissions send Back, one per true value; false values are ignored.
 */
class BooleanFlowCollector(
    val onAction: (TvAuthorAction) -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = collectValue(value)

    suspend fun collectValue(value: Boolean) {
        // false is ignored. Every true emission, repeats included, sends Back again.
        if (value) {
            onAction.invoke(TvAuthorAction.Back)
        }
    }
}
