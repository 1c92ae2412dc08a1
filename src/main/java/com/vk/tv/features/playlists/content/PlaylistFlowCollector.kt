/*
 * Collects navigation events and, for each one, calls h_2.e() first and then passes the event
 * unchanged to the onAction callback.
 */
package com.vk.tv.features.playlists.content

import com.vk.tv.features.playlists.TvPlaylistDetailsNavigationEvent
import kotlinx.coroutines.flow.FlowCollector
import tm1.h_2

internal class PlaylistFlowCollector(
    private val onAction: (TvPlaylistDetailsNavigationEvent) -> Unit,
) : FlowCollector<TvPlaylistDetailsNavigationEvent> {
    override suspend fun emit(value: TvPlaylistDetailsNavigationEvent) {
        h_2.e()
        onAction(value)
    }
}
