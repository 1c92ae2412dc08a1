package com.vk.clips.viewer.api.prefs

/**
 * Whether the clip school onboarding has been shown.
 */
enum class OnboardingClipSchoolState {
    NOT_SHOWN
}
