package mobileads

import adparams.CustomParams

/**
 * Stand-in for the ad SDK's full-screen ad (an outside SDK that no registry serves): the base of
 * its interstitial and rewarded ads, with the request's custom parameters. It loads no ad: load()
 * reports "no ad" to the ad's listener, so there is never anything to show.
 */
abstract class MobileAd(val slotId: Int) {

    val customParams = CustomParams()

    var isDestroyed = false
        private set

    abstract fun load()

    /** Shows the loaded ad; there is none. */
    fun show() = Unit

    fun destroy() {
        isDestroyed = true
    }
}
