package adbanner

import adevents.AdEvents
import adloading.Item
import android.content.Context

/**
 * Stand-in for the ad SDK's instream banner (an outside SDK that no registry serves). It loads no
 * ads: start() clears the ad's content marks and reports "no ad" to its callbacks, a section asked for completes at once, and the ad
 * choice and skip controls only stop the ad player.
 */
class AdBanner internal constructor(
    val params: Map<String, String>,
    private val events: AdEvents,
    private var player: AdLayoutListener?,
    private var callbacks: Listener?,
) {
    /** Midroll points of the loaded ad; none without an ad. */
    val midrollPoints: FloatArray = FloatArray(0)
    var isAutoPlay = false
        private set
    var duration = 0
        private set

    fun setCallbacks(listener: Listener?) {
        callbacks = listener
    }

    fun setPlayer(player: AdLayoutListener?) {
        this.player = player
    }

    fun setAutoPlay(autoPlay: Boolean) {
        isAutoPlay = autoPlay
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun start() {
        events.dismiss()
        callbacks?.onNoAd(Item(), this)
    }

    fun startPreroll() = complete("preroll")

    fun startMidroll(point: Float) = complete("midroll")

    fun startPostroll() = complete("postroll")

    private fun complete(section: String) {
        callbacks?.onComplete(section, this)
    }

    fun stop() {
        player?.stopAdVideo()
    }

    fun skip() = stop()

    fun showAdChoice(context: Context) = Unit

    /** What the SDK knows of the ad that plays. */
    class Info(
        val id: String,
        val hasAdChoice: Boolean,
        val width: Int,
        val height: Int,
        val duration: Float,
        val redirectButtonText: String?,
        val allowClose: Boolean,
        val allowCloseDelay: Float,
    )

    class Event(val name: String)

    interface Listener {
        fun onLoad(banner: AdBanner)
        fun onNoAd(item: Item, banner: AdBanner)
        fun onError(reason: String, banner: AdBanner)
        fun onBannerEvent(banner: AdBanner, event: Event)
        fun onBannerStart(banner: AdBanner, info: Info)
        fun onBannerResume(banner: AdBanner, info: Info)
        fun onBannerShouldClose()
        fun onBannerComplete(banner: AdBanner, info: Info)
        fun onBannerPause(banner: AdBanner, info: Info)
        fun onBannerProgress(played: Float, duration: Float, banner: AdBanner)
        fun onBannerTrackingEvent(banner: AdBanner, event: Event)
        fun onBannerSystemEvent(banner: AdBanner, event: Event)
        fun onComplete(section: String, banner: AdBanner)
    }
}
