/*
 * Given an item, clears the video controller's next slot and passes a SetNextLambda that queues
 * the item with the original callback.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class ClearNextLambda(
    private val controller: PlayerController,
    private val callback: () -> Unit
) : (PlayerItem) -> Unit {

    override fun invoke(item: PlayerItem) {
        controller.components.videoController.clearNext(SetNextLambda(controller, item, callback))
    }
}
