/*
 * Per-slot ad state: an optional timer for rewarded use, one for interstitial use, and the reason
 * reported when the slot is skipped.
 */
package com.vk.superapp.advertisement

import com.google.gson.annotations.SerializedName
import com.vk.superapp.advertisement.AdTimeout.InterstitialTimeout
import com.vk.superapp.advertisement.AdTimeout.RewardedTimeout
import com.vk.superapp.api.dto.ad.AdSlotSkipReason

internal class AdSlotState(

    @SerializedName("rewarded")
    var rewarded: RewardedTimeout? = null,

    @SerializedName("interstitial")
    var interstitial: InterstitialTimeout? = null,

    var skipReason: AdSlotSkipReason? = AdSlotSkipReason.NETWORK_NO_AD,
)
