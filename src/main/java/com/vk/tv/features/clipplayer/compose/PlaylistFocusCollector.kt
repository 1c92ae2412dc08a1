/*
 * Receives playlist indexes from a flow and stores each one as the current player index. Only when
 * the playlist source is RemoteSource does it also copy that index into the list focus index.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.e1_2
import androidx.compose.runtime.g3_2
import kotlinx.coroutines.flow.FlowCollector
import app.playlist.PlaylistSource

internal class PlaylistFocusCollector(
    private val listFocusIndex: e1_2,
    private val currentPlayerIndex: e1_2,
    private val playlistPolicy: g3_2<PlaylistSource>
) : FlowCollector<Int> {
    /**
     * emit only forwards to emitIndex, so emitIndex can also be called directly with an index.
     */
    override suspend fun emit(value: Int) {
        emitIndex(value)
    }

    suspend fun emitIndex(index: Int) {
         TvClipPlayerView.setCurrentPlayerIndex(currentPlayerIndex, index)
         // For any other PlaylistSource value, listFocusIndex keeps its previous value.
         if (TvClipPlayerView.playlistPolicy(playlistPolicy) == PlaylistSource.RemoteSource) {
              listFocusIndex.i(
                   TvClipPlayerView.currentPlayerIndex(currentPlayerIndex)
              )
         }
    }

}
