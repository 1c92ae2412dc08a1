/*
 * Suspending callback that passes each playback state it receives to the player's
 * updatePlaybackState, so it must run inside a coroutine.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.listener.PlaybackStateListener

private class SubscribeOnPlaybackEventsAction(
  private val player: CoreInteractivePlayer,
) : suspend (PlaybackStateListener.PlaybackState) -> Unit {

  override suspend fun invoke(state: PlaybackStateListener.PlaybackState) {
    player.updatePlaybackState(state = state)
  }
}
