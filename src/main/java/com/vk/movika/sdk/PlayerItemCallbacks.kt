package com.vk.movika.sdk

import com.vk.movika.sdk.base.ui.PlayerController
import com.vk.movika.sdk.player.base.components.PlayerItemResolver
import com.vk.movika.sdk.player.base.model.PlayerItem

/**
 * Plays a resolved chapter item from position, pausing at once when asked, then runs onStarted.
 */
internal class StartChapterCallback(
    private val controller: PlayerController,
    private val position: Long,
    private val pause: Boolean,
    private val onStarted: () -> Unit,
) : (PlayerItem) -> Unit {
    override fun invoke(item: PlayerItem) {
        controller.videoController.setCurrent(item, position) {
            if (pause) controller.playbackController.pause()
            onStarted()
        }
    }
}

/**
 * Queues a resolved next-chapter item after the current one, then runs action.
 */
internal class ChapterLoadCallback(
    private val controller: PlayerController,
    private val action: () -> Unit,
) : (PlayerItem) -> Unit {
    override fun invoke(item: PlayerItem) {
        controller.videoController.setNext(item, action)
    }
}

/**
 * Hands a resolved branch item to the preloader, when the player has one.
 */
internal class PrefetchCallback(private val controller: PlayerController) : (PlayerItem) -> Unit {
    override fun invoke(item: PlayerItem) {
        controller.components.preLoader?.preload(item)
    }
}

/**
 * Resolves an item only to warm the resolver's cache; the result is not used.
 */
internal object NoOpResolveCallback : PlayerItemResolver.Callback {
    override fun onResolve(playerItem: PlayerItem) = Unit

    override fun onError(th: Throwable) = Unit
}
