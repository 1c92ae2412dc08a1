/*
 * No-argument callback that queues its captured item as the video controller's next item and
 * forwards the stored callback.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class SetNextLambda(
    private val controller: PlayerController,
    private val item: PlayerItem,
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        controller.components.videoController.setNext(item, callback)
    }
}
