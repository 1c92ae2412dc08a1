/*
 * Adapts a callback into a FlowCollector; emit never suspends, so each navigation event reaches
 * the callback inside the collecting coroutine.
 */
package com.vk.tv.features.announce.presentation.content

import com.vk.tv.features.announce.NavigationEvent as TvAnnounceNavigationEvent

import kotlinx.coroutines.flow.FlowCollector

class AnnounceNavigationCollector(private val onNavEvent: (TvAnnounceNavigationEvent) -> Unit) : FlowCollector<TvAnnounceNavigationEvent> {

    override suspend fun emit(value: TvAnnounceNavigationEvent) {
        onNavEvent(value)
    }
}
