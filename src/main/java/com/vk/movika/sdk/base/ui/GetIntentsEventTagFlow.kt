/*
 * Narrows an untyped flow to EventTag items, dropping values of any other type.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.EventTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetIntentsEventTagFlow(
    private val upstream: Flow<Any?>
) : Flow<EventTag> {

    override suspend fun collect(collector: FlowCollector<EventTag>) {
        // Each collect subscribes to upstream again through a new filtering collector.
        upstream.collect(GetIntentsEventTagCollector(collector))
    }
}
