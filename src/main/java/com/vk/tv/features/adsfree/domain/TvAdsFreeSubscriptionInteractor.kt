package com.vk.tv.features.adsfree.domain

/**
 * What the screens ask about the ads-free subscription.
 */
interface TvAdsFreeSubscriptionInteractor {
    /** True when the current user may take out the subscription (signed in and offered by the server). */
    fun isSubscriptionAvailable(): Boolean
}
