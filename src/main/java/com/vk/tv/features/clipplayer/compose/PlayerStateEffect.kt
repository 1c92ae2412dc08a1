package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.g3_2
import player.TvPlayer
import playerstate.PlayerState2

internal suspend fun PlayerStateEffect(
    player: g3_2<TvPlayer>,
    currentPlayerState: MutableState<PlayerState2>,
) {

    // Suspends until the state flow completes or the calling scope is cancelled.
    TvClipPlayerView.player(player).state.collect(
        PlayerStateCollector(currentPlayerState)
    )
}
