/*
 * Adapts an untyped upstream flow into SearchData and Boolean pairs by passing each upstream value
 * to a SuggestSearchCollector.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuggestSearchFlow(private val upstream: Flow<Any?>, private val suggestParams: SuggestParams) :
    Flow<Pair<SearchData, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<SearchData, Boolean>>) {
        // Each collect call builds a fresh collector around the downstream one.
        upstream.collect(SuggestSearchCollector(collector, suggestParams))
    }
}
