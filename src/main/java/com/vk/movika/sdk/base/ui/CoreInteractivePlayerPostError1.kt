/*
 * When invoked inside a coroutine, forwards the captured throwable to the player's error subject.
 */
package com.vk.movika.sdk.base.ui

import kotlinx.coroutines.CoroutineScope

internal class CoreInteractivePlayerPostError1(
  private val player: CoreInteractivePlayer,
  private val error: Throwable
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        player.errorSubject.onError(error)
    }
}
