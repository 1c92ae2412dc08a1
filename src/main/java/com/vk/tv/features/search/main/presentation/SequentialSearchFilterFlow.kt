/*
 * Filters a SearchData flow by collecting the upstream through SequentialSearchFilterCollector, so
 * only values that checkKeyboardSearch accepts reach the caller.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SequentialSearchFilterFlow(
    private val upstream: Flow<SearchData>,
    private val feature: TvSearchFeature
): Flow<SearchData> {

    override suspend fun collect(collector: FlowCollector<SearchData>) {
        upstream.collect(
            SequentialSearchFilterCollector(
                delegate = collector,
                feature = feature
            )
        )
    }
}
