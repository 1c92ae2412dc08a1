/*
 * Passes only EventTag instances on to the wrapped collector and drops every other value.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.EventTag
import kotlinx.coroutines.flow.FlowCollector

internal class EventTagFilterCollector<T>(
    private val upstream: FlowCollector<EventTag>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null values and values of any other type are skipped without error.
        if (value is EventTag) {
            upstream.emit(value)
        }
    }
}
