package com.vk.tv.features.auth.profile.presentation

/**
 * What the profile screen asks its fragment to do.
 */
sealed interface TvProfileEffect {
    /** The screen closes; [profile] tells whether the account was changed. */
    data class ProfileChanged(val profile: Boolean) : TvProfileEffect

    data object OpenKidProfileOnboarding : TvProfileEffect

    data class OpenCreateChildProfile(val url: String) : TvProfileEffect
}
