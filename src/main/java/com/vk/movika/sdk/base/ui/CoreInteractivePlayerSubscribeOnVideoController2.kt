/*
 * Subscribes the player to its controller's queue-end flow in the player's scope, calling
 * handleVideoInQueueEnd on each emission and ignoring the item.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.videoQueueEndFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private suspend fun CoreInteractivePlayer.subscribeOnVideoController() {
    playerController.videoQueueEndFlow()
        .onEach { _: PlayerItem? ->
            handleVideoInQueueEnd()
        }
        .launchIn(scope)
}
