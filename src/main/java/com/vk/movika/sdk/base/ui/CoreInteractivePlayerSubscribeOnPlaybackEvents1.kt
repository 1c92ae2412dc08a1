/*
 * A suspending handler that passes each received playback state straight to the player's
 * updatePlaybackState and keeps nothing itself.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener

internal class CoreInteractivePlayerSubscribeOnPlaybackEvents1(
    private val player: CoreInteractivePlayer
) {

    suspend operator fun invoke(state: PlaybackStateListener.PlaybackState) {
        player.updatePlaybackState(state)
    }
}
