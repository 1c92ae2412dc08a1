/*
 * Pair test on AdState values: true when both states are equal, and for any pair whose new state
 * is INITIALIZING or NO_AD, whatever the old state.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

internal object AdStateComparator : (AdState, AdState) -> Boolean {
    override fun invoke(old: AdState, new: AdState): Boolean =
        old == new || new == AdState.INITIALIZING || new == AdState.NO_AD
}
