package com.vk.superapp.advertisement

import mobileads.MobileAd as b_2
import mobileads.InterstitialAd as c_2
import mobileads.AdError as d_2
import mobileads.RewardedAd as e_2

/**
 * Routes both callback sets onto five hooks. Callbacks that return Unit are ignored.
 */
internal abstract class AdvertisementListenerAdapter : c_2.Listener, e_2.Listener {

    abstract fun onLoaded(ad: b_2)

    abstract fun onFailed()

    abstract fun onShown()

    abstract fun onClosed()

    abstract fun onDismissed()

    /**
     * When false, the default, failures arriving through onFailedToShow never reach onFailed.
     */
    open fun isRetryable(): Boolean = false

    // -- c_2.Listener --

    override fun onLoad(source: c_2) = onLoaded(source)

    override fun onClick(source: c_2) = Unit

    override fun onNoAd(source: c_2) = Unit

    override fun onFailedToShow(source: c_2) {
        if (isRetryable()) {
            onFailed()
        }
    }

    override fun onDismiss(source: c_2) = onClosed()

    override fun onFinish(tag: String?, source: c_2) = onDismissed()

    // -- e_2.Listener --

    override fun onLoad(source: e_2) = onLoaded(source)

    override fun onNoAd(error: d_2, source: e_2) = onFailed()

    override fun onDisplay(source: e_2) = onShown()

    override fun onDismiss(source: e_2) = onClosed()

    override fun onClick(source: e_2) = Unit

    override fun onReward(tag: String?, source: e_2) = onDismissed()
}
