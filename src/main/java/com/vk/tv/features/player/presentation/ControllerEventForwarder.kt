/*
 * Wraps a PlayerControllerListener and forwards each callback to it unchanged, except onHolder,
 * which is routed to TvPlayerFeature.onAdReady.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.features.newcatalog.eventbus.models.TvCatalogEvent
import com.vk.tv.features.player.presentation.controllers.ControllerHolder
import com.vk.tv.features.player.presentation.controllers.PlayerControllerListener
import com.vk.tv.features.player.presentation.domain.ContentAction

internal class ControllerEventForwarder(
	private val delegate: PlayerControllerListener,
	private val feature: TvPlayerFeature
) : PlayerControllerListener {
	override fun onStart() = delegate.onStart()
	override fun onEffect(event: PlayerEffect) = delegate.onEffect(event)
	/**
	 * The delegate never receives onHolder here. The holder goes to the feature's onAdReady, so
	 * any holder handling in the delegate is bypassed while this forwarder is installed.
	 */
	override fun onHolder(holder: ControllerHolder) = feature.onAdReady(holder)
	override fun onStop() = delegate.onStop()
	override fun onCatalogEvent(event: TvCatalogEvent) = delegate.onCatalogEvent(event)
	override fun onAction(action: PlayerAction) = delegate.onAction(action)
	override fun onContentAction(content: TvPlayableContent, action: ContentAction) = delegate.onContentAction(content, action)
	override fun onPatch(patch: PlayerPatch) = delegate.onPatch(patch)
}
