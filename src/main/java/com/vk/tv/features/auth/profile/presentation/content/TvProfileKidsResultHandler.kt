/*
 * Handles the result of the kids-mode enable flow. For each result it first dispatches
 * ToggleOrCreateKidMode with isDialogVisible set to false, then reports a matching profile
 * navigation event. GoBack keeps its accountChanged flag in the event it maps to.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.kids.enable.EnableNavigation
import com.vk.tv.features.auth.profile.presentation.ProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileNavigationEvent
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature

class TvProfileKidsResultHandler(
    private val feature: TvProfileFeature,
    private val onNavigationEvent: (TvProfileNavigationEvent) -> Unit,
) : (EnableNavigation) -> Unit {

    private fun handleKidsResult(enable: EnableNavigation) {
        feature.dispatch(ProfileAction.ToggleOrCreateKidMode(isDialogVisible = false))
        onNavigationEvent(
            when (enable) {
                EnableNavigation.OpenKidModeOnboarding -> TvProfileNavigationEvent.OpenKidsModeOnboardingResult
                is EnableNavigation.GoBack -> TvProfileNavigationEvent.GoBackResult(enable.accountChanged)
            },
        )
    }

    /**
     * Lets the handler be passed wherever an (EnableNavigation) -> Unit is expected.
     */
    override fun invoke(p1: EnableNavigation) {
        handleKidsResult(p1)
    }
}
