/*
 * Pure state transitions for onboarding. Each reducer action returns a copy of the state with only
 * the sheet visibility or the kid-mode progress flag changed.
 */
package com.vk.tv.features.auth.profile.kids.onboarding

import com.vk.mvi.core.base.ViewlessBase

class TvKidProfileOnboardingReducer(
    state: TvKidProfileOnboardingState
) : ViewlessBase<
        OnboardingReducerAction, TvKidProfileOnboardingState>(state = state
) {

    override fun reduce(
        state: TvKidProfileOnboardingState,
        action: OnboardingReducerAction
    ): TvKidProfileOnboardingState {
        return when (action) {
            OnboardingReducerAction.HidePincodeSheet -> {
                // Leaves enableKidModeInProgress untouched, so hiding the sheet does not cancel an
                // enable in progress.
                state.copy(isPincodeSheetVisible = false)
            }

            OnboardingReducerAction.ShowPincodeSheet -> {
                // Reopening the sheet clears enableKidModeInProgress, so a new PIN attempt starts
                // from not-in-progress.
                state.copy(isPincodeSheetVisible = true, enableKidModeInProgress = false)
            }

            OnboardingReducerAction.EnableKidMode -> {
                state.copy(enableKidModeInProgress = true)
            }

        }
    }

}
