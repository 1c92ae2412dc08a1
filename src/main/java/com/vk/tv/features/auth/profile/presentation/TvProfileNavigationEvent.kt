package com.vk.tv.features.auth.profile.presentation

/**
 * Where the profiles screen asks its host to go.
 */
sealed interface TvProfileNavigationEvent {
    data object Dismiss : TvProfileNavigationEvent

    data object OpenKidsModeOnboardingResult : TvProfileNavigationEvent

    data class GoBackResult(val accountChanged: Boolean) : TvProfileNavigationEvent
}
