/*
 * For each item received, calls the player's handleVideoInQueueEnd; the item itself is not passed
 * on.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class VideoQueueEndSubscriber(private val player: CoreInteractivePlayer) {
    suspend operator fun invoke(videoItem: PlayerItem) {
        player.handleVideoInQueueEnd()
    }
}
