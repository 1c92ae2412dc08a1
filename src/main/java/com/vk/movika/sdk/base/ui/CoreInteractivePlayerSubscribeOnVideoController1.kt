/*
 * A suspending handler that passes each received player item to the player's handleVideoChanged
 * method.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class CoreInteractivePlayerSubscribeOnVideoController1(
    private val player: CoreInteractivePlayer
) {

    suspend operator fun invoke(item: PlayerItem) {
        player.handleVideoChanged(item)
    }
}
