/*
 * Pool of OneVideoPlayer instances, handing ObjectPool a factory that builds ExoPlayers through
 * PlayerBuilder and a callback that releases them. pauseAll pauses the in-use players that are
 * playing, and resumeAll later resumes only those, tracking them by hash code. Both do nothing
 * unless pauseWhenHidden is set.
 */
package com.vk.tv.utils

import android.content.Context
import one.video.player.OneVideoPlayer
import video.player.PlayerBuilder
import app.pool.ObjectPool

/**
 * Пул видео плеера
 */
class VideoPlayerPool(
    size: Int,
    private val context: Context,
    private val pauseWhenHidden: Boolean
): ObjectPool<OneVideoPlayer>(
    size,
    { PlayerBuilder(context).buildExoPlayer() },
    { player -> player.release() }
) {

    // Хэши плееров, поставленных на паузу
    private val pausedPlayerIds: MutableList<Int> = ArrayList(size)

    /**
     * Приостанавливает все играющие плееры
     */
    fun pauseAll() {
        if (pauseWhenHidden) {
            forEachInUse { option ->
                option.takeIf { it.isPlaying() }?.let {
                    it.pause()
                    // Players are remembered by hashCode, so resumeAll resumes only the ones
                    // paused here.
                    pausedPlayerIds.add(it.hashCode())
                }
            }
        }
    }

    /**
     * Возобновляет приостановленные плееры
     */
    fun resumeAll() {
        if (pauseWhenHidden && pausedPlayerIds.isNotEmpty()) {
            forEachInUse {
                if (it.hashCode() in pausedPlayerIds) {
                    it.resume()
                }
            }
        }
        // Cleared even when nothing was resumed, so a second resumeAll call does nothing.
        pausedPlayerIds.clear()
    }

    // Forgets the player's paused state before the pool removes it, so a later resumeAll cannot
    // match it.
    override fun remove(instance: OneVideoPlayer): Boolean {
        pausedPlayerIds.remove(instance.hashCode())
        return super.remove(instance)
    }
}
