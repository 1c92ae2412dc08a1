/*
 * Accepts an ad state transition only when the state repeats or becomes INITIALIZING or NO_AD.
 */
package com.vk.dratavan.autoplay

import com.vk.dratavan.ad.AdState

object AdStateChangeFilter : (AdState, AdState) -> Boolean {
    override fun invoke(previous: AdState, current: AdState): Boolean {
        val allowed = previous == current || current == AdState.INITIALIZING || current == AdState.NO_AD
        return allowed
    }
}
