/*
 * Adapts TvPlayerFeature.onPlayableContent to an eight-argument Unit function so it can be passed
 * where a Function8 is expected.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue

internal class PlayableContentFunction(
	private val feature: TvPlayerFeature
) : Function8<TvPlayableContent, Int, List<TvMedia>, Int, TvPlayerQueue, Boolean, Boolean, Boolean, Unit> {

	private fun playContent(
		content: TvPlayableContent,
		index: Int,
		list: List<TvMedia>,
		startIndex: Int,
		queue: TvPlayerQueue,
		keepPosition: Boolean,
		reset: Boolean,
		silent: Boolean
	) = feature.onPlayableContent(content, index, list, startIndex, queue, keepPosition, reset, silent)

	/**
	 * Arguments pass through in the same order. The three trailing Booleans are positional, so
	 * swapping p6 to p8 would silently exchange keepPosition, reset and silent.
	 */
	override fun invoke(
		p1: TvPlayableContent,
		p2: Int,
		p3: List<TvMedia>,
		p4: Int,
		p5: TvPlayerQueue,
		p6: Boolean,
		p7: Boolean,
		p8: Boolean
	) = playContent(p1, p2, p3, p4, p5, p6, p7, p8)
}
