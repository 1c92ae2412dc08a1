/*
 * Narrows a flow of arbitrary values to EventTag values by wrapping each downstream collector in
 * EventTagFilterCollector on every collect call.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.EventTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class EventTagFilterFlow(private val upstream: Flow<Any?>) : Flow<EventTag> {
    override suspend fun collect(collector: FlowCollector<EventTag>) {
        upstream.collect(EventTagFilterCollector(collector))
    }
}
