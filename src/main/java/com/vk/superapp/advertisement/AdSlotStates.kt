/*
 * Extension helpers that pick a slot's timer for an ad type and test whether that timer has run
 * out.
 */
package com.vk.superapp.advertisement

import com.vk.superapp.api.dto.ad.AdvertisementType

internal fun AdSlotState.findSlotTimer(type: AdvertisementType): AdTimeout? =
    getSlotTimer(type)

internal fun AdSlotState.isSlotExpired(type: AdvertisementType): Boolean =
    isSlotTimerExpired(type)

private fun AdSlotState.getSlotTimer(type: AdvertisementType): AdTimeout? =
    when (type) {
        AdvertisementType.REWARD -> rewarded
        // PRELOADER has no timer of its own, so preloader and interstitial requests see the same
        // timer.
        AdvertisementType.INTERSTITIAL, AdvertisementType.PRELOADER -> interstitial
    }

// a slot without a timer counts as expired
private fun AdSlotState.isSlotTimerExpired(type: AdvertisementType): Boolean =
    getSlotTimer(type)?.isExpired() ?: true
