/*
 * Emits the first element of each incoming pair downstream, one emit per value, with no filtering.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class SequentialSearchMap1Collector<T>(
    private val collector: FlowCollector<SearchData>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val pair = value as Pair<SearchData, Boolean>
        val searchData = pair.first
        collector.emit(searchData)
    }
}
