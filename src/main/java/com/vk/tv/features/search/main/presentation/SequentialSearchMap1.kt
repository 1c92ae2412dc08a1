/*
 * Maps (SearchData, Boolean) pairs to their SearchData and drops the flag. Each collect wraps the
 * downstream collector in a SequentialSearchMap1Collector.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SequentialSearchMap1(
    private val upstream: Flow<Pair<SearchData, Boolean>>,
) : Flow<SearchData> {

    override suspend fun collect(collector: FlowCollector<SearchData>) {
        upstream.collect(
            SequentialSearchMap1Collector(
                collector = collector,
            ),
        )
    }
}
