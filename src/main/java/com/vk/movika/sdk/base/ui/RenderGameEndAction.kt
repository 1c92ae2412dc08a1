/*
 * Action that calls onGameEnd on the player's gameEndSubject each time it is invoked.
 */
package com.vk.movika.sdk.base.ui

private class RenderGameEndAction(
    private val player: CoreInteractivePlayer
) : () -> Unit {
    override fun invoke() {
        player.gameEndSubject.onGameEnd()
    }
}
