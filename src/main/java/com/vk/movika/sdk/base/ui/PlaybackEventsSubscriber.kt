/*
 * Forwards each playback state it receives to the player's updatePlaybackState as a suspending
 * callable.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener

internal class PlaybackEventsSubscriber(private val player: CoreInteractivePlayer) {
    suspend operator fun invoke(state: PlaybackStateListener.PlaybackState) {
        player.updatePlaybackState(state)
    }
}
