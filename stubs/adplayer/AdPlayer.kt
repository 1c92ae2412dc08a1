package adplayer

import android.net.Uri
import android.view.View

/**
 * Stand-in for the ad SDK's player contract (an outside SDK that no registry serves): the player
 * an in-stream ad is played through, and the listener the SDK gives it. Only the members that
 * com.vk.dratavan.ad.VideoAdPlayer implements and calls.
 */
interface AdPlayer {

    val callback: AdPlayerListener?

    fun addListener(listener: AdPlayerListener?)

    fun play(uri: Uri, width: Int, height: Int)

    fun playOrLoad(uri: Uri, width: Int, height: Int, position: Float)

    fun restart()

    fun pause()

    fun stop()

    fun setVolume(volume: Float)

    /** In seconds. */
    fun getDuration(): Float

    /** In seconds. */
    fun getPosition(): Float

    fun getView(): View?

    interface AdPlayerListener {
        fun onVolumeChanged(volume: Float)
        fun onError(message: String)
        fun onCompleted()
        fun onSurfaceReady()
        fun onReleased()
        fun onFirstFrame()
    }
}
