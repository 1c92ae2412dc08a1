package com.vk.superapp.base.js.bridge.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a page's onboarding modal shows: its [steps] in order.
 */
@Parcelize
data class OnboardingModalArguments(val steps: List<OnboardingStep>) : Parcelable
