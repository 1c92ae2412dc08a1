/*
 * Action that calls onStart on the player's startSubject each time it is invoked.
 */
package com.vk.movika.sdk.base.ui

private class OnStartOfFirstChapterAction(
    private val player: CoreInteractivePlayer
) : () -> Unit {
    override fun invoke() {
        player.startSubject.onStart()
    }
}
