/*
 * One-shot signals the feature emits on its events flow for the UI.
 */
package com.vk.tv.features.auth.profile.kids.onboarding

sealed interface OnboardingEffect {

    data object GoBack : OnboardingEffect

    data object Reload : OnboardingEffect

}
