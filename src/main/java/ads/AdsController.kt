package ads

import one.video.player.OneVideoPlayer
import video.player.PositionSource
import videosource.AdSource

/**
 * The player's position source: while an ad plays it reports the ad's position and duration, and
 * -1 (unknown) otherwise.
 */
class AdsController(private val player: OneVideoPlayer) : PositionSource {

    override fun getCurrentPosition(): Long =
        if (player.currentMediaSource is AdSource) player.currentPosition else -1L

    override fun getDuration(): Long =
        if (player.currentMediaSource is AdSource) player.duration else -1L
}
