package defaults

import ru.ok.android.video.player.OneVideoPlayer
import ru.ok.android.video.player.exo.specific.ExoPlayerSpecific

/**
 * The default bodies of OneVideoPlayer's optional members, for players that don't override them:
 * no ExoPlayer details and normal speed only.
 */
object VideoPlayerDefaults {
    @JvmStatic fun getExoPlayerSpecific(player: OneVideoPlayer): ExoPlayerSpecific? = null
    @JvmStatic fun getPlaybackSpeed(player: OneVideoPlayer): Float = 1f
    @JvmStatic fun getPlaybackSpeeds(player: OneVideoPlayer): FloatArray = floatArrayOf(1f)
    @JvmStatic fun setPlaybackSpeed(player: OneVideoPlayer, speed: Float) {}
}
