package clipplayback

import kotlinx.coroutines.flow.Flow
import model.PlayerState2
import one.android.tv.player.base.TvPlayer
import playerholder.PlayerHolder

/**
 * The clip screen's playback: hands its player to the player components (surface, progress,
 * buffering, play/pause) and reports the player's state.
 */
class ClipPlayback(override val player: TvPlayer) : PlayerHolder {
    val playbackStatus: Flow<PlayerState2>
        get() = player.getState()
}

/** Null until the feature has made its player. */
fun createClipPlayback(player: TvPlayer?): ClipPlayback? = player?.let(::ClipPlayback)
