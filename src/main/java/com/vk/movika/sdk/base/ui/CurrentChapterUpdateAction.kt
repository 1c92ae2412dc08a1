/*
 * Pushes the player's currently playing chapter to its chapter-update subject, and does nothing
 * when no chapter is playing.
 */
package com.vk.movika.sdk.base.ui

internal class CurrentChapterUpdateAction(private val player: CoreInteractivePlayer) : () -> Unit {

    override fun invoke() {
        player.playingChapter?.let {
            player.currentChapterUpdateSubject.onCurrentChapterUpdate(it)
        }
    }
}
