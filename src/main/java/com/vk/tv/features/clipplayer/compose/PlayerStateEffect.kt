/*
 * Suspends while it collects the player's state flow, passing each value to a PlayerStateCollector
 * that is given currentPlayerState.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.g3_2
import one.android.tv.player.base.TvPlayer
import model.PlayerState2

internal suspend fun PlayerStateEffect(
    player: g3_2<TvPlayer>,
    currentPlayerState: MutableState<PlayerState2>,
) {

    // collect does not return while the flow stays active, so the calling coroutine stays here.
    TvClipPlayerView.player(player).getState().collect(
        PlayerStateCollector(currentPlayerState)
    )
}
