/*
 * Suspends while it collects the player's playlist-index flow, passing each index to a
 * PlaylistFocusCollector built from both index holders and the playlist policy.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.e1_2
import androidx.compose.runtime.g3_2
import one.android.tv.player.base.TvPlayer
import app.playlist.PlaylistSource

internal suspend fun PlaylistFocusEffect(
    player: g3_2<TvPlayer>,
    listFocusIndex: e1_2,
    currentPlayerIndex: e1_2,
    playlistPolicy: g3_2<PlaylistSource>,
) {
    TvClipPlayerView.player(player).getPlaylistIndex().collect(
        PlaylistFocusCollector(listFocusIndex, currentPlayerIndex, playlistPolicy)
    )
}
