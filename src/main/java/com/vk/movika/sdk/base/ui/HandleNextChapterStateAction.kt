/*
 * Clears the player's pending next-chapter flags and runs playNext if a play-next request was
 * enqueued.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.ui.PlayerController

private class HandleNextChapterStateAction(
    private val player: CoreInteractivePlayer,
    private val actionTarget: PlayerController,
) : () -> Unit {
    override fun invoke() {
        // The state is copied and reassigned only when the field is set, so an already clear state
        // is left alone.
        if (player.innerState.enqueuedSetNextChapterId != null) {
            player.innerState = player.innerState.copy(enqueuedSetNextChapterId = null)
        }
        // The flag is reset before playNext, so one enqueued request triggers at most one call.
        if (player.innerState.enqueuedPlayNext == true) {
            player.innerState = player.innerState.copy(enqueuedPlayNext = null)
            actionTarget.videoController.playNext()
        }
    }
}
