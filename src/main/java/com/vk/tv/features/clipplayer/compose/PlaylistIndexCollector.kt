/*
 * Receives player indexes from a flow and stores each one as the current page index. When the
 * playlist policy reads FollowPlayer, the list focus index is also moved to the stored page index.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.l1_2
import androidx.compose.runtime.y3_2
import kotlinx.coroutines.flow.FlowCollector
import playlist.PlaylistPolicy

class PlaylistIndexCollector(
    private val listFocusIndex: l1_2,
    private val currentPlayerIndex: l1_2,
    private val playlistPolicy: y3_2<PlaylistPolicy>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        TvClipPlayerView.setCurrentPageIndex(currentPlayerIndex, value)
        // With any other policy, listFocusIndex is left unchanged.
        if (TvClipPlayerView.getPlayerState(playlistPolicy) == PlaylistPolicy.FollowPlayer) {
            listFocusIndex.j(TvClipPlayerView.getCurrentPageIndex(currentPlayerIndex))
        }
    }
}
