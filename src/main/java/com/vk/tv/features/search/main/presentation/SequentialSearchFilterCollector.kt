/*
 * Forwards a SearchData downstream only when the feature's checkKeyboardSearch accepts it;
 * rejected values are silently dropped.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class SequentialSearchFilterCollector(
    private val delegate: FlowCollector<SearchData>,
    private val feature: TvSearchFeature
) : FlowCollector<SearchData> {

    override suspend fun emit(value: SearchData) {
        if (feature.checkKeyboardSearch(value)) delegate.emit(value)
    }
}
