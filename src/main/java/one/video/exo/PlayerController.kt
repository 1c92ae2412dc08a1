/*
 * Wraps an ExoPlayer so that prepare, play-when-ready and seek calls can be chained, each
 * returning the same controller. release returns nothing and ends a chain.
 */
package one.video.exo

import androidx.media3.exoplayer.ExoPlayer

/**
 * Player controller implementation for [ExoPlayer].
 */
internal class PlayerController(private val player: ExoPlayer) {
    fun prepare(): PlayerController {
        player.prepare()
        return this
    }

    fun setPlayWhenReady(playWhenReady: Boolean): PlayerController {
        player.setPlayWhenReady(playWhenReady)
        return this
    }

    fun seekTo(positionMs: Long): PlayerController {
        player.seekTo(positionMs)
        return this
    }

    fun release() {
        player.release()
    }
}
