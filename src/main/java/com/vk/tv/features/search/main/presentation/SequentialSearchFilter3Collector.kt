/*
 * Forwards a pair unchanged when its second element is true, and drops it otherwise.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class SequentialSearchFilter3Collector<T>(
    private val collector: FlowCollector<Pair<SearchData, Boolean>>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Generic types are erased, so this cast checks only that the value is a Pair; a
        // non-Boolean second element fails at the if.
        val pair = value as Pair<SearchData, Boolean>
        val hasSuggests = pair.second
        if (hasSuggests) {
            collector.emit(pair)
        }
    }
}
