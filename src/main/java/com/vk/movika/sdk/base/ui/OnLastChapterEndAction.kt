/*
 * Action that calls onLastChapterEnd on the player's endChapterEndSubject each time it is invoked.
 */
package com.vk.movika.sdk.base.ui

private class OnLastChapterEndAction(
    private val player: CoreInteractivePlayer
) : () -> Unit {
    override fun invoke() {
        player.endChapterEndSubject.onLastChapterEnd()
    }
}
