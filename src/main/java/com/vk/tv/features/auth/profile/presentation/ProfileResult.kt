/*
 * Internal sealed set of three outcomes, two of which carry a URL string or an accountChanged
 * flag.
 */
package com.vk.tv.features.auth.profile.presentation

internal sealed interface ProfileResult{
    data object OpenKidsModeOnboarding : ProfileResult
    data class OpenCreateChildProfile(val createProfileUrl: String) : ProfileResult
    data class GoBack(val accountChanged: Boolean) : ProfileResult
}
