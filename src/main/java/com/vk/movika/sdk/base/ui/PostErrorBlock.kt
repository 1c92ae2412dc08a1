/*
 * Suspending block that reports its stored error to the player's error subject when invoked.
 */
package com.vk.movika.sdk.base.ui

private class PostErrorBlock(
    private val player: CoreInteractivePlayer,
    private val error: Throwable,
) {
    suspend operator fun invoke() {
        player.errorSubject.onError(error)
    }
}
