/*
 * Folds each EnterPhoneNumberAction2 into a new TvEnterPhoneNumberState by copying the previous
 * state and changing only some fields. The view state is one fixed object and bindView does
 * nothing, so this holder tracks only data and one-shot navigation effects. Every branch replaces
 * the effects list, so a navigation effect lasts only until the next action is reduced.
 */
package com.vk.tv.features.auth.enterphonenumber.presentation

import com.vk.mvi.core.base.BaseStateHolder

class EnterPhoneNumberReducer(state: TvEnterPhoneNumberState) :
    BaseStateHolder<TvEnterPhoneNumberViewState, EnterPhoneNumberAction2, TvEnterPhoneNumberState>(state) {
    override fun createInitialViewState(): TvEnterPhoneNumberViewState {
        return TvEnterPhoneNumberViewState
    }

    override fun bindView(state: TvEnterPhoneNumberState, viewState: TvEnterPhoneNumberViewState) {
        // no ui, no render
    }

    override fun reduce(state: TvEnterPhoneNumberState, action: EnterPhoneNumberAction2): TvEnterPhoneNumberState {
        return when (action) {
            is EnterPhoneNumberAction2.ChangeNumber -> {
                state.copy(
                    phoneNumber = action.newNumber,
                    isLoading = false,
                    errorText = null,
                    effects = emptyList()
                )
            }
            is EnterPhoneNumberAction2.ValidateInProcess -> {
                state.copy(
                    isLoading = true,
                    errorText = null,
                    effects = emptyList()
                )
            }
            is EnterPhoneNumberAction2.ValidateError -> {
                // Only this branch sets isFullScreenError and errorCode, so both keep their values
                // through later ChangeNumber or ValidateInProcess actions, which clear only
                // errorText.
                state.copy(
                    isLoading = false,
                    isFullScreenError = action.isFullScreenError,
                    errorText = action.errorText,
                    errorCode = action.errorCode,
                    effects = emptyList()
                )
            }
            is EnterPhoneNumberAction2.ValidateSucceed -> {
                // The validated phone number from the result replaces the one that ChangeNumber
                // stored.
                state.copy(
                    phoneNumber = action.phoneNumber,
                    sid = action.sid,
                    codeLength = action.codeLength,
                    isLoading = false,
                    errorText = null,
                    delaySeconds = action.delaySeconds,
                    validationType = action.validationType,
                    effects = listOf(EnterPhoneNumberEffect.MoveToEnterSmsCodeScreen)
                )
            }
            // Leaves errorText and the other fields as they are; only the loading flag and the QR
            // navigation effect change.
            EnterPhoneNumberAction2.ValidateByQR -> {
                state.copy(
                    isLoading = false,
                    effects = listOf(EnterPhoneNumberEffect.MoveToQRCodeScreen)
                )
            }
        }
    }

}
