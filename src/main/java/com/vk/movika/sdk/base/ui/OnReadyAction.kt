/*
 * A deferred action that signals the player's ready subject each time it is invoked.
 */
package com.vk.movika.sdk.base.ui

internal class OnReadyAction(private val player: CoreInteractivePlayer) : () -> Unit {

    override fun invoke() {
        player.readySubject.onReady()
    }
}
