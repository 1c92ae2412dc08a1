package mobileads

import android.content.Context

/**
 * Stand-in for the ad SDK's rewarded ad (an outside SDK that no registry serves): load() reports
 * "no ad" ([AdError.NO_AD]).
 */
class RewardedAd(slotId: Int, context: Context) : MobileAd(slotId) {

    var listener: Listener? = null

    override fun load() {
        listener?.onNoAd(AdError.NO_AD, this)
    }

    interface Listener {
        fun onLoad(ad: RewardedAd)

        fun onNoAd(error: AdError, ad: RewardedAd)

        fun onDisplay(ad: RewardedAd)

        fun onDismiss(ad: RewardedAd)

        fun onClick(ad: RewardedAd)

        fun onReward(tag: String?, ad: RewardedAd)
    }
}
