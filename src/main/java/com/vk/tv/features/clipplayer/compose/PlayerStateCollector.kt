/*
 * Collects the state flow that TvClipPlayerView.clipItemState returns for player into a
 * BorderFocusStateCollector holding currentPlayerState; execute suspends while collection runs.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import playerstate.PlayerState
import videoplayer.VideoPlayer

class PlayerStateCollector(
    private val player: State<VideoPlayer>,
    private val currentPlayerState: MutableState<PlayerState>,
) {
    suspend fun execute() {
        TvClipPlayerView.clipItemState(player).state
            .collect(BorderFocusStateCollector(currentPlayerState))
    }
}
