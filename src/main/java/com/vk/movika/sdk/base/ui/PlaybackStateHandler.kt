/*
 * Suspending handler that forwards each playback state it receives to the player's
 * updatePlaybackState.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener

internal suspend fun PlaybackStateHandler(
    player: CoreInteractivePlayer,
    state: PlaybackStateListener.PlaybackState
) {
    player.updatePlaybackState(state)
}
