package one.video.exo

import androidx.media3.exoplayer.ExoPlayer as l2_2

/**
 * Player controller implementation for [l2_2].
 */
internal class PlayerController(private val player: l2_2) {
    /**
     * Every call except release returns this, so calls can be chained, e.g.
     * prepare().setPlayWhenReady(true).
     */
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
