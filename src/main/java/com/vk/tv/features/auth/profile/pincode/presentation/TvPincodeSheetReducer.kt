/*
 * Reduces pincode sheet actions into a new immutable state. Each reduction first clears the
 * previous effects, so a focus request is emitted for only one state. The
 * restorePincodeState.isShown flag switches digit entry and removal between appending to a code
 * and a one-digit restore flow. The view state is a fixed singleton, and binding does nothing.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.tv.features.auth.profile.pincode.presentation.PincodeFocusRequest

internal class TvPincodeSheetReducer(
    state: TvPincodeSheetState
) : BaseStateHolder<TvPincodeSheetViewState, PincodeSheetAction, TvPincodeSheetState>(state) {

    override fun reduce(state: TvPincodeSheetState, action: PincodeSheetAction): TvPincodeSheetState {
        // Clearing effects here keeps focus requests from firing again on later actions. Init and
        // ResetState build a new state instead, so they set their own effects.
        return state.copy(
            effects = emptyList(),
        ).let { stateWithClearedFocus ->
            when (action) {
                is PincodeSheetAction.AddPincodeNumber -> {
                    addPincodeNumber(stateWithClearedFocus, action)
                }

                is PincodeSheetAction.PincodeOperationRequestFinished -> {
                    // The result is stored alongside the pincode, and the loading flag is always
                    // lowered, whatever the outcome.
                    stateWithClearedFocus.copy(
                        pincodeOperationResult = action.result,
                        isLoading = false,
                    )
                }

                PincodeSheetAction.PincodeOperationLoading -> {
                    stateWithClearedFocus.copy(
                        isLoading = true
                    )
                }

                PincodeSheetAction.RemovePincodeNumber -> {
                    removePincodeNumber(stateWithClearedFocus)
                }

                is PincodeSheetAction.ResetState -> {
                    val focusEvents = if (action.resetFocus) listOf(PincodeFocusRequest.MoveFocusToFirstNumber) else emptyList()
                    // Only relatedUserUrls survives a reset. The pincode, the result, loading and
                    // the restore flags take the constructor defaults.
                    val resetState = TvPincodeSheetState.RestorePincodeState(
                        relatedUserUrls = state.restorePincodeState.relatedUserUrls,
                    )
                    TvPincodeSheetState(
                        restorePincodeState = resetState,
                        effects = focusEvents,
                    )
                }

                is PincodeSheetAction.RestorePincode -> {
                    // The restore section is shown, the entered pincode is kept, and focus is sent
                    // to the close icon.
                    stateWithClearedFocus.copy(
                        restorePincodeState = state.restorePincodeState.copy(
                            isShown = true,
                            isForgotten = action.isForgotten
                        ),
                        effects = listOf(PincodeFocusRequest.MoveFocusToCloseIcon)
                    )
                }

                is PincodeSheetAction.Init -> {
                    // The previous state is discarded entirely, and focus starts on the first
                    // number.
                    TvPincodeSheetState(
                        restorePincodeState = TvPincodeSheetState.RestorePincodeState(
                            relatedUserUrls = action.relatedUserUrls,
                        ),
                        effects = listOf(PincodeFocusRequest.MoveFocusToFirstNumber)
                    )
                }
            }
        }
    }

    fun addPincodeNumber(
        state: TvPincodeSheetState,
        action: PincodeSheetAction.AddPincodeNumber
    ): TvPincodeSheetState {
        // In restore mode a digit replaces the whole pincode and clears the last result, so "12"
        // followed by 7 becomes "7".
        return if (state.restorePincodeState.isShown) {
            // Сценарий RESTORED и FORGOTTEN:
            state.copy(
                pincode = action.number.toString(),
                pincodeOperationResult = null,
            )
        } else {
            // Otherwise digits append with no length check here, so "12" followed by 3 becomes
            // "123".
            state.copy(
                pincode = state.pincode + action.number
            )
        }
    }

    fun removePincodeNumber(
        state: TvPincodeSheetState
    ): TvPincodeSheetState {
        // In restore mode removal rebuilds the state from defaults, keeping only relatedUserUrls
        // and emitting no focus effect.
        return if (state.restorePincodeState.isShown) {
            // Сценарий RESTORED и FORGOTTEN:
            TvPincodeSheetState(
                restorePincodeState = TvPincodeSheetState.RestorePincodeState(
                    relatedUserUrls = state.restorePincodeState.relatedUserUrls,
                ),
            )
        } else {
            // Drops the last digit, so "123" becomes "12". An empty pincode returns the same
            // state.
            if (state.pincode.isNotEmpty()) {
                state.copy(pincode = state.pincode.substring(0, state.pincode.length - 1))
            } else {
                state
            }
        }
    }

    override fun createInitialViewState(): TvPincodeSheetViewState {
        return TvPincodeSheetViewState
    }

    /**
     * Binding is empty because the view state carries no data.
     */
    override fun bindView(
        state: TvPincodeSheetState,
        viewState: TvPincodeSheetViewState
    ) {
    }
}
