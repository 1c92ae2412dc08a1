package com.vk.tv.features.player.presentation.ads.valvoro

import com.vk.tv.domain.model.channel.ValvoroAdsInternalData

/**
 * State of the channel's ad break: nothing, an ad loading or playing, or an ad just finished.
 * Loading and Finished tell which position (preroll or midroll) the ad has.
 */
sealed interface ValvoroAdsState {
    data object Idle : ValvoroAdsState

    data class Loading(val position: ValvoroAdsInternalData.AdPosition) : ValvoroAdsState

    data object Playing : ValvoroAdsState

    data class Finished(val position: ValvoroAdsInternalData.AdPosition) : ValvoroAdsState
}
