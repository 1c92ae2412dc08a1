package adbinder

import adbanner.AdBannerListener
import adbanner.MotionBanner
import app.player.listener.DragListener
import app.videoad.AdBannerView

/**
 * Stand-in for the ad SDK's banner binder (an outside SDK that no registry serves): it binds the
 * SDK's motion banner to the ad view and listens to it. Without an ad there is no motion banner, so
 * pause and resume have nothing to hold.
 */
class AdBannerBinder(
    private val dragListener: DragListener,
    private val bannerView: AdBannerView,
    private val onMotionBannerClick: () -> Unit,
) : AdBannerListener {

    fun pause() = Unit

    fun resume() = Unit

    fun getMotionBanner(): MotionBanner? = null
}
