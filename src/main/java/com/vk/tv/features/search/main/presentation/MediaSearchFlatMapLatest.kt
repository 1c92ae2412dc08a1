/*
 * Runs one media search for a search type, payload and options triple and forwards every value it
 * produces into the given collector, including anything the error handler emits.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import search.SearchOptions
import search.SearchPayload

internal class MediaSearchFlatMapLatest(
    private val feature: TvSearchFeature,
    private val searchMediaParams: SearchMediaParams,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        value: Triple<CatalogVideoSearchType, SearchPayload, SearchOptions>
    ) {
        // Start is recorded before the flow is built, so it precedes any emission.
        feature.performanceMeasure.onMediaSearchStart()
        // catch only intercepts failures from MediaSearchFlow upstream, not from the collector
        // inside emitAll.
        flow(
            MediaSearchFlow(
                input = value,
                feature = feature,
                searchMediaParams = searchMediaParams
            )
        )
            .catch(MediaSearchFlowErrorHandler())
            .let { mediaSearchFlow ->
                collector.emitAll(mediaSearchFlow)
            }
    }
}
