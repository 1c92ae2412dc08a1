/*
 * Contract for a pool of reusable players looked up by VideoSource: preparing them for an item
 * with first-frame callbacks, attaching them to texture views, resetting and releasing them, and
 * reporting pool size and active count. Defaults supplies the 480p frame size.
 */
package com.vk.media.player

import com.vk.dratavan.api.ui.VideoTextureView
import app.player.media.VideoSource
import one.video.player.model.FrameSize
import app.video.fit.PlaybackItem
import app.video.fit.VideoPlayer

interface PlayerPool {

    companion object Defaults {
        val defaultFrameSize: FrameSize = FrameSize._480p
    }

    fun attachView(view: VideoTextureView, player: VideoPlayer)

    fun setSources(
        fallbackSource: VideoSource,
        deviceDefaultSource: VideoSource
    )

    fun preparePoolPlayer(
        item: PlaybackItem,
        listener: FirstFrameListener,
        firstFrame: Boolean,
        addMode: Boolean,
        frameListener: ((VideoPlayer) -> Unit)? = null
    ): VideoPlayer

    fun getPoolPlayer(
        source: VideoSource
    ): VideoPlayer?

    fun releasePool()

    /**
     * With the default null, no source is excluded.
     */
    fun resetAllPoolPlayers(
        excluded: VideoSource? = null,
        showBuffering: Boolean = true
    )

    fun getPoolSize(): Int

    fun resetPoolPlayer(
        source: VideoSource,
        showBuffering: Boolean = true
    )

    fun getActiveCount(): Int
}
