/*
 * Suspending action that reports the given throwable through the player's error subject.
 */
package com.vk.movika.sdk.base.ui

internal suspend fun ErrorAction(player: CoreInteractivePlayer, error: Throwable) {
    player.errorSubject.onError(error)
}
