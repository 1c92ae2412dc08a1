/*
 * Keeps only the (SearchData, Boolean) pairs whose flag is true. Each collect delegates to a new
 * SequentialSearchFilter3Collector that wraps the downstream collector.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SequentialSearchFilter3(
    private val upstream: Flow<Pair<SearchData, Boolean>>,
) : Flow<Pair<SearchData, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Pair<SearchData, Boolean>>) {
        upstream.collect(
            SequentialSearchFilter3Collector(
                collector = collector,
            ),
        )
    }
}
