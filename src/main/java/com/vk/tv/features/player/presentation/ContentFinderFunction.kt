/*
 * Wraps TvPlayerFeature.getContent as a three-argument function so it can be passed where a
 * Function3 is expected. invoke forwards the media list, current content and optional media id
 * unchanged and returns the feature's match or null.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia

internal class ContentFinderFunction(
	private val feature: TvPlayerFeature
) : Function3<List<TvMedia>, TvContent, String?, TvMedia?> {
	private fun findContent(contentList: List<TvMedia>, currentContent: TvContent, mediaId: String?): TvMedia? =
		feature.getContent(contentList, currentContent, mediaId)
	override fun invoke(p1: List<TvMedia>, p2: TvContent, p3: String?) = findContent(p1, p2, p3)
}
