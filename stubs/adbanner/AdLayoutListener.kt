package adbanner

import android.net.Uri
import android.view.View

/**
 * Stand-in for the ad SDK's ad player interface (an outside SDK that no registry serves): the app
 * plays the SDK's ad videos through it and reports the player's events to its Callback.
 */
interface AdLayoutListener {
    fun getAdVideoDuration(): Float
    fun getAdVideoPosition(): Float
    fun setAdPlayerListener(listener: Callback?)
    fun getView(): View
    fun playAdVideo(uri: Uri, width: Int, height: Int)
    fun resumeAdVideo()
    fun pauseAdVideo()
    fun setVolume(volume: Float)
    fun stopAdVideo()

    interface Callback {
        fun onResume()
        fun onPause()
        fun onReady()
        fun onEnded()
        fun onError(message: String)
        fun onVolumeChanged(volume: Float)
    }
}
