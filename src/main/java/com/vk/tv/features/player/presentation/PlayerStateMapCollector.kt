/*
 * Maps each player state to a Boolean for a downstream collector: true for buffering, error,
 * paused and idle, and false for any other state.
 */
package com.vk.tv.features.player.presentation

import kotlinx.coroutines.flow.FlowCollector
import one.video.player.OneVideoPlayer

internal class PlayerStateMapCollector(
	private val collector: FlowCollector<Boolean>
) : FlowCollector<OneVideoPlayer.State> {

	override suspend fun emit(value: OneVideoPlayer.State) =
		collector.emit(
			value in arrayOf(
				OneVideoPlayer.State.BUFFERING,
				OneVideoPlayer.State.ERROR,
				OneVideoPlayer.State.PAUSED,
				OneVideoPlayer.State.IDLE
			)
		)

}
