package mobileads

import android.content.Context

/**
 * Stand-in for the ad SDK's interstitial ad (an outside SDK that no registry serves): load()
 * reports "no ad".
 */
class InterstitialAd(slotId: Int, context: Context) : MobileAd(slotId) {

    var listener: Listener? = null

    override fun load() {
        listener?.onNoAd(this)
    }

    interface Listener {
        fun onLoad(ad: InterstitialAd)

        fun onClick(ad: InterstitialAd)

        fun onNoAd(ad: InterstitialAd)

        fun onFailedToShow(ad: InterstitialAd)

        fun onDismiss(ad: InterstitialAd)

        fun onFinish(tag: String?, ad: InterstitialAd)
    }
}
