/*
 * Holds one player state and emits it into the feature's playerStateFlow each time emitState is
 * called.
 */
package com.vk.tv.features.player.presentation

import one.video.player.OneVideoPlayer

internal class StateChangedEmitter(
	private val feature: TvPlayerFeature,
	private val newState: OneVideoPlayer.State
) {
	suspend fun emitState() {
		feature.playerStateFlow.emit(newState)
	}
}
