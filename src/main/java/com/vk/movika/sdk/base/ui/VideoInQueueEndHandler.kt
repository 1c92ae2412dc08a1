/*
 * Suspending callback that ignores the passed item, even null, and delegates to the player's
 * handleVideoInQueueEnd.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class VideoInQueueEndHandler(
    private val player: CoreInteractivePlayer
) : suspend (PlayerItem?) -> Unit {

    override suspend fun invoke(item: PlayerItem?) {
        player.handleVideoInQueueEnd()
    }
}
