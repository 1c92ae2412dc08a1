/*
 * Error action for a flow of media search results in the shape of a catch action. It neither
 * rethrows the cause nor emits anything downstream.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class MediaSearchFlowErrorHandler : suspend (FlowCollector<MediaSearchResult>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<MediaSearchResult>,
        cause: Throwable,
    ) {
        // The error is ignored; nothing is emitted.
        MediaSearchResult.Failed
    }
}
