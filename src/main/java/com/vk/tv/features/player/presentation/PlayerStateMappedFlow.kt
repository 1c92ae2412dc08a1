/*
 * Turns a player-state flow into a Boolean flow by wrapping each downstream collector in
 * PlayerStateMapCollector when it is collected.
 */
package com.vk.tv.features.player.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import one.video.player.OneVideoPlayer

internal class PlayerStateMappedFlow(
	private val source: Flow<OneVideoPlayer.State>
) : Flow<Boolean> {

	override suspend fun collect(collector: FlowCollector<Boolean>) {
		source.collect(PlayerStateMapCollector(collector))
	}

}
