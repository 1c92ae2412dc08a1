package pippolicy

import android.app.Activity
import one.video.player.OneVideoPlayer
import java.lang.ref.WeakReference

/**
 * The state of the player last seen in pip, which decides whether the pip window is refreshed.
 */
object AutoPipPolicy {

    private var playerRef: WeakReference<OneVideoPlayer>? = null

    fun setPlayer(player: OneVideoPlayer?) {
        playerRef = player?.let { WeakReference(it) }
    }

    private val player: OneVideoPlayer?
        get() = playerRef?.get()

    fun isPlaying(): Boolean = player?.isPlaying() == true

    fun isBuffering(): Boolean = player?.isBuffering() == true

    /** A player with audio but no video track. */
    fun isAudioOnly(): Boolean = player?.let { it.videoTracks.isEmpty() && it.audioTracks.isNotEmpty() } == true

    fun isCompleted(activity: Activity): Boolean = !activity.isFinishing && player?.isEnded() == true
}
