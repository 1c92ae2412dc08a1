package com.vk.movika.sdk.base.ui

// Уведомляет слушателя о текущей главе, если она есть
internal class CurrentChapterAction(private val player: CoreInteractivePlayer) : () -> Unit {

    override fun invoke() {
        // With no current chapter, the listener is not called at all.
        player.playingChapter?.let { chapter ->
            player.currentChapterUpdateSubject
                    .onCurrentChapterUpdate(chapter)
        }
    }
}
