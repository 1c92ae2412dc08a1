/*
 * Item callback that asks the controller's preloader to preload the item.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class PreloadLambda(
    private val preloadEnabled: Boolean,
    private val controller: PlayerController
) : (PlayerItem) -> Unit {

    override fun invoke(item: PlayerItem) {
        // Nothing happens when preloading is disabled or the controller has no preLoader.
        if (preloadEnabled) {
            controller.components.preLoader?.preload(item)
        }
    }
}
