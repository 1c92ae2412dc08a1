/*
 * Turns onboarding intents into state changes and one-shot effects. UI actions arrive in
 * handleAction. Showing or hiding the PIN sheet and enabling kid mode go to the reducer through
 * patch. Closing the screen is emitted as GoBack on the events flow for collectors.
 */
package com.vk.tv.features.auth.profile.kids.onboarding

import app.contracts.Action2
import com.vk.mvi.core.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * A null saved state starts from the default TvKidProfileOnboardingState.
 */
class TvKidProfileOnboardingFeature(
    state: TvKidProfileOnboardingState?
) : BaseViewModel<Action2, TvKidProfileOnboardingState, OnboardingAction, OnboardingReducerAction>(
    null,
    TvKidProfileOnboardingReducer(state = state ?: TvKidProfileOnboardingState()),
) {

    object FeatureFactory : com.vk.mvi.compose.common.FeatureFactory<
            TvKidProfileOnboardingFeature, TvKidProfileOnboardingState
            > {

        override fun createFeature(state: TvKidProfileOnboardingState?): TvKidProfileOnboardingFeature {
            return TvKidProfileOnboardingFeature(state)
        }

    }

    /**
     * There is no replay, so an effect emitted while nobody collects events is dropped.
     */
    private val mutableEvents = MutableSharedFlow<OnboardingEffect>()
    val events: SharedFlow<OnboardingEffect> = mutableEvents

    override fun handleAction(state: TvKidProfileOnboardingState, action: OnboardingAction) {
        when (action) {
            OnboardingAction.SetupPin -> {
                patch(OnboardingReducerAction.ShowPincodeSheet)
            }

            OnboardingAction.PincodeSheetClosed -> {
                patch(OnboardingReducerAction.HidePincodeSheet)
            }

            OnboardingAction.PincodeSet -> {
                enableKidMode()
            }

            OnboardingAction.CloseScreen -> {
                // emit is a suspend call, which is why it runs inside launch.
                launch {
                    mutableEvents.emit(OnboardingEffect.GoBack)
                }
            }
        }
    }

    /**
     * Hides the sheet first, then marks kid mode in progress. The end state has the sheet hidden
     * and the flag true.
     */
    fun enableKidMode() {
        patch(OnboardingReducerAction.HidePincodeSheet)
        patch(OnboardingReducerAction.EnableKidMode)
    }

}
