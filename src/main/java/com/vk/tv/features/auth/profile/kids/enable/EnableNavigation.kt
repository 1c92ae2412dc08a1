/*
 * One-shot navigation events that the feature emits for the screen to follow.
 */
package com.vk.tv.features.auth.profile.kids.enable

sealed interface EnableNavigation {
    data object OpenKidModeOnboarding : EnableNavigation
    data class GoBack(val accountChanged: Boolean) : EnableNavigation
}
