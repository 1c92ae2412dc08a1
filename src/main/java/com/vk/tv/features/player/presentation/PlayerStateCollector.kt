/*
 * Watches player states and, for idle, buffering or error, runs a network check on the main
 * thread. The check reads the player controller's current error and tells the feature whether it
 * is a permission failure or a network-connection IO failure.
 */
package com.vk.tv.features.player.presentation

import com.vk.mvi.core.internal.executors.MviExecutors
import kotlinx.coroutines.flow.FlowCollector
import one.video.player.OneVideoPlayer
import one.video.player.error.OneVideoPlaybackException

internal class PlayerStateCollector(
	private val feature: TvPlayerFeature
) : FlowCollector<OneVideoPlayer.State> {

	private suspend fun handleState(state: OneVideoPlayer.State) {
		when (state) {
			OneVideoPlayer.State.IDLE,
			OneVideoPlayer.State.BUFFERING,
			OneVideoPlayer.State.ERROR -> {
				// The check runs through MviExecutors.runOnMainThread. Other states, such as
				// playing or paused, fall to the empty branch and trigger nothing.
				MviExecutors.runOnMainThread { handleConnectionError(feature) }
			}
			else -> {}
		}
	}

	override suspend fun emit(value: OneVideoPlayer.State) =
		handleState(value)

	private companion object {
		// Reports whether the current playback error is a connection or permission failure
		fun handleConnectionError(feature: TvPlayerFeature) {
			val err = feature.getPlayerController()
				?.getError()
			// With no controller or no error, both comparisons are false, so onNetworkCheck
			// receives false.
			feature.onNetworkCheck(
				err?.errorCode == OneVideoPlaybackException.ErrorCode.IO_NO_PERMISSION ||
						err?.errorCode == OneVideoPlaybackException.ErrorCode.IO_NETWORK_CONNECTION_FAILED
			)
		}
	}
}
