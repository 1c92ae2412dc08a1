/*
 * Collector that passes on only EventTag values and drops the rest.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.EventTag
import kotlinx.coroutines.flow.FlowCollector

internal class GetIntentsEventTagCollector<T>(
    private val upstream: FlowCollector<EventTag>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Nulls and values of any other type fail this check and never reach upstream.
        if (value is EventTag) {
            upstream.emit(value)
        }
    }
}
