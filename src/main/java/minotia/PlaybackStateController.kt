package minotia

import one.video.player.OneVideoPlayer
import pipconfig.PipSourceConfig
import pippolicy.AutoPipPolicy
import pipstate.PlaybackState

/**
 * Listens to the player shown in pip: on each play, pause, buffering or end it records the player
 * for [AutoPipPolicy] and hands the new pip state on.
 */
class PlaybackStateController(
    private val config: PipSourceConfig,
    private val onStateChanged: (PlaybackState) -> Unit
) : OneVideoPlayer.Listener {

    override fun onPlaybackStarted(player: OneVideoPlayer) = update(player)

    override fun onPlaybackPaused(player: OneVideoPlayer) = update(player)

    override fun onBuffering(player: OneVideoPlayer) = update(player)

    override fun onReady(player: OneVideoPlayer) = update(player)

    override fun onPlaybackEnded(player: OneVideoPlayer) = update(player)

    private fun update(player: OneVideoPlayer) {
        AutoPipPolicy.setPlayer(player)
        onStateChanged(config.buildPlaybackState(player))
    }
}
