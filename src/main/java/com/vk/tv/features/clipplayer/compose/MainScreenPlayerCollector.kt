/*
 * Reads the clip item state from the player and collects its index flow into a
 * PlaylistIndexCollector. That collector updates the current player index and, under the
 * FollowPlayer policy, the list focus index. The call suspends until the flow completes.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.l1_2
import androidx.compose.runtime.y3_2
import player.ClipVideoPlayer
import playlist.PlaylistPolicy

suspend fun mainScreenPlayerCollector(
    player: y3_2<ClipVideoPlayer>,
    listFocusIndex: l1_2,
    currentPlayerIndex: l1_2,
    playlistPolicy: y3_2<PlaylistPolicy>,
) {
    val state = TvClipPlayerView.readClipItemState(player)
    state.indexFlow().collect(
        collector =
            PlaylistIndexCollector(
                listFocusIndex = listFocusIndex,
                currentPlayerIndex = currentPlayerIndex,
                playlistPolicy = playlistPolicy,
            ),
    )
}
