/*
 * Suspending handler that hands a changed video item to the player's handleVideoChanged.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal suspend fun VideoItemHandler(
    player: CoreInteractivePlayer,
    video: PlayerItem
) {
    player.handleVideoChanged(video)
}
