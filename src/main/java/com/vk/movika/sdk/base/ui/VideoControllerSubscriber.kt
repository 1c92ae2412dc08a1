/*
 * Passes each new player item to the player's handleVideoChanged, suspending until that call
 * returns.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class VideoControllerSubscriber(private val player: CoreInteractivePlayer) {
    suspend operator fun invoke(videoItem: PlayerItem) {
        player.handleVideoChanged(videoItem)
    }
}
