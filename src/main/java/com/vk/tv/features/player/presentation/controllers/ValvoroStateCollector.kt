/*
 * Maps each valvoro ads state onto player UI flags and, when an ad finishes, sends the player an
 * AdFinished action.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.ads.valvoro.ValvoroAdsState
import com.vk.tv.domain.model.channel.ValvoroAdsInternalData

import kotlinx.coroutines.flow.FlowCollector

class ValvoroStateCollector(private val controller: TvPlayerStreamController) : FlowCollector<ValvoroAdsState> {
    override suspend fun emit(value: ValvoroAdsState) {
        applyValvoroState(value)
    }

    private fun applyValvoroState(state: ValvoroAdsState) {
        // Controls are shown for every state except Playing. This call runs first so that the
        // preroll Loading branch below can hide them again and have the last word.
        controller.setControlsVisible(state !is ValvoroAdsState.Playing)

        when (val s = state) {
            ValvoroAdsState.Idle -> Unit

            is ValvoroAdsState.Loading -> {
                // Only preroll loading switches to the ad-loading view and hides the loader, error
                // and controls. Loading at other positions leaves these flags unchanged.
                if (s.position == ValvoroAdsInternalData.AdPosition.PREROLL) {
                    controller.setControlsVisible(false)
                    controller.setAdLoading(true)
                    controller.setLoaderVisible(false)
                    controller.setErrorVisible(false)
                }
            }

            is ValvoroAdsState.Playing -> {
                // Playing only clears the ad-loading flag; controls were already hidden above.
                controller.setAdLoading(false)
            }

            is ValvoroAdsState.Finished -> {
                // The flag is true only for a finished preroll, so the player can tell a finished
                // preroll apart from ads at other positions.
                controller.sendAction(
                    PlayerAction2.Ads.AdFinished(s.position == ValvoroAdsInternalData.AdPosition.PREROLL),
                )
            }
        }
    }
}
