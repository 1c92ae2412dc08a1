/*
 * Screen intents that the onboarding feature turns into reducer patches or a one-shot navigation
 * effect.
 */
package com.vk.tv.features.auth.profile.kids.onboarding

import app.contracts.Event2

sealed interface OnboardingAction : Event2 {

    data object SetupPin : OnboardingAction

    data object PincodeSet : OnboardingAction

    data object PincodeSheetClosed : OnboardingAction

    data object CloseScreen : OnboardingAction

}
