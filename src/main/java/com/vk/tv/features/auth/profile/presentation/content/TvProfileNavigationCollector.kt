/*
 * Adapts a plain callback into a FlowCollector, so a flow of navigation events can be collected
 * straight into it; each emitted event is passed on unchanged and in order.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.TvProfileNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

class TvProfileNavigationCollector(
    private val onNavigationEvent: (TvProfileNavigationEvent) -> Unit,
) : FlowCollector<TvProfileNavigationEvent> {

    override suspend fun emit(value: TvProfileNavigationEvent) {
        onNavigationEvent(value)
    }
}
