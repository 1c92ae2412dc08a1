/*
 * Adapts a plain callback into a coroutine Flow collector, so a flow of profile navigation events
 * can be collected straight into it, one call per emitted value.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.TvProfileNavigationEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every collected navigation event to [onNavigationEvent].
 */
class NavigationEventCollector(
    private val onNavigationEvent: (TvProfileNavigationEvent) -> Unit
) : FlowCollector<TvProfileNavigationEvent> {
    override suspend fun emit(value: TvProfileNavigationEvent) {
        onNavigationEvent(value)
    }
}
