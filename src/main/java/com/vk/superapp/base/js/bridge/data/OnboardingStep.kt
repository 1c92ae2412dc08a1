package com.vk.superapp.base.js.bridge.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One step of a mini app's onboarding (VKWebAppShowOnboarding): its media, texts and button labels.
 */
@Parcelize
data class OnboardingStep(
    val image: String? = null,
    val animation: String? = null,
    val primaryTitle: String? = null,
    val description: String? = null,
    val buttonPrimaryLabel: String? = null,
    val buttonSecondaryLabel: String? = null,
) : Parcelable
