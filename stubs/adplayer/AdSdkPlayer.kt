package adplayer

import ads.AdSdk
import android.content.Context
import android.view.View
import one.video.player.OneVideoPlayer

/**
 * Stand-in for the ad SDK's in-stream ad player (an outside SDK that no registry serves): it runs
 * the ads of a video over that video's player. It never has an ad to play: start() reports "no ad"
 * to its callback, and the other calls find no ad to act on.
 */
class AdSdkPlayer(
    val context: Context,
    val advertisement: one.video.ad.model.Advertisement?,
    val config: AdPlayerConfig,
) {
    private var listener: AdPlayerListener? = null
    private var callback: AdPlayerCallback? = null

    fun setListener(listener: AdPlayerListener?) {
        this.listener = listener
    }

    fun setCallback(callback: AdPlayerCallback?) {
        this.callback = callback
    }

    fun attachPlayer(player: OneVideoPlayer) = Unit

    fun detachPlayer(player: OneVideoPlayer) = Unit

    /** Whether the video is seen (not minified, app in the foreground). */
    fun setVideoVisible(visible: Boolean) = Unit

    fun start() {
        callback?.onNoAd()
    }

    fun pause(player: OneVideoPlayer) = Unit

    fun resume(player: OneVideoPlayer) = Unit

    fun skip() = Unit

    fun onBannerClick() = Unit

    fun onMotionBannerClick() = Unit

    fun setLabelText(text: String) = Unit

    fun setRedirectButtonText(text: String) = Unit

    companion object {
        @JvmStatic
        fun setDebugMode(debug: Boolean) = AdSdk.setDebugMode(debug)
    }
}

/** Stand-in for what the ad SDK's player is set up with: the view the ad is drawn over. */
class AdPlayerConfig(val view: View?)
