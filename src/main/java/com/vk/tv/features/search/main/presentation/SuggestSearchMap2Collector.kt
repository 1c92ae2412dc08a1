/*
 * Turns each (SearchData, query, suggestion list) triple into a (SearchData, Boolean) pair. The
 * flag is whatever suggestsParams.suggestsFilter returns for the query and list, and each value
 * yields exactly one emit.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class SuggestSearchMap2Collector<T>(
    private val collector: FlowCollector<Pair<SearchData, Boolean>>,
    private val suggestsParams: SuggestParams,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val triple = value as Triple<SearchData, String, List<*>>
        val searchData = triple.first
        val query = triple.second
        val suggests = triple.third
        // If the filter returns anything other than a Boolean, this cast throws before anything is
        // emitted.
        val hasSuggests = suggestsParams.suggestsFilter.invoke(query, suggests) as Boolean
        collector.emit(Pair(searchData, hasSuggests))
    }
}
