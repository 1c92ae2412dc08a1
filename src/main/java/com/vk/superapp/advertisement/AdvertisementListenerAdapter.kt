/*
 * Adapts the interstitial and rewarded SDK listeners onto five abstract callbacks, so a subclass
 * handles both ad kinds through one set of methods. Clicks are ignored, both dismiss events map to
 * onClosed, and the interstitial finish and rewarded reward events both map to onDismissed.
 */
package com.vk.superapp.advertisement

import mobileads.MobileAd
import mobileads.InterstitialAd
import mobileads.AdError
import mobileads.RewardedAd

internal abstract class AdvertisementListenerAdapter : InterstitialAd.Listener, RewardedAd.Listener {

    abstract fun onLoaded(ad: MobileAd)

    abstract fun onFailed()

    abstract fun onShown()

    abstract fun onClosed()

    abstract fun onDismissed()

    /**
     * When false, the default, failures arriving through onFailedToShow never reach onFailed.
     */
    open fun isRetryable(): Boolean = false

    // -- InterstitialAd.Listener --

    override fun onLoad(source: InterstitialAd) = onLoaded(source)

    override fun onClick(source: InterstitialAd) = Unit

    /**
     * A missing interstitial ad does not reach onFailed. Only the rewarded no-ad event always
     * does, and an interstitial show failure does only when isRetryable returns true.
     */
    override fun onNoAd(source: InterstitialAd) = Unit

    override fun onFailedToShow(source: InterstitialAd) {
        if (isRetryable()) {
            onFailed()
        }
    }

    override fun onDismiss(source: InterstitialAd) = onClosed()

    override fun onFinish(tag: String?, source: InterstitialAd) = onDismissed()

    // -- RewardedAd.Listener --

    override fun onLoad(source: RewardedAd) = onLoaded(source)

    override fun onNoAd(error: AdError, source: RewardedAd) = onFailed()

    /**
     * In this adapter onShown is reached only from the rewarded display event.
     */
    override fun onDisplay(source: RewardedAd) = onShown()

    override fun onDismiss(source: RewardedAd) = onClosed()

    override fun onClick(source: RewardedAd) = Unit

    override fun onReward(tag: String?, source: RewardedAd) = onDismissed()
}
