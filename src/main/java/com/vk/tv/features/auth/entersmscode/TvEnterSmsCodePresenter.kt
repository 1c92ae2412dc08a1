/*
 * Folds TvEnterSmsCodeAction effects into TvEnterSmsCodeState through BaseStateHolder's reduce.
 * Each branch rebuilds state with copy, so fields it does not name keep their old values. The
 * effects list holds one-shot TvEnterSmsCodeScenario entries and is emptied by every action except
 * the two that set it.
 */
package com.vk.tv.features.auth.entersmscode

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeAction.ChangeCodeInput
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeAction.CodeReceivedAgain
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeAction.LoginConfirmed
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeAction.RequestCodeAgain
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeAction.ShowAuthUserScreen
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeAction.ValidateError
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeAction.ValidateInProcess
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeAction.ValidateSucceed

internal class TvEnterSmsCodePresenter(
    state: TvEnterSmsCodeState
) : BaseStateHolder<TvEnterSmsCodeViewState, TvEnterSmsCodeAction, TvEnterSmsCodeState>(state) {

    /**
     * The view state is a field-less singleton, so all screen data lives in TvEnterSmsCodeState.
     */
    override fun createInitialViewState(): TvEnterSmsCodeViewState = TvEnterSmsCodeViewState

    override fun reduce(
        state: TvEnterSmsCodeState,
        action: TvEnterSmsCodeAction
    ): TvEnterSmsCodeState = when (action) {
        is ValidateInProcess -> state.copy(
            isLoading = true,
            effects = emptyList(),
            errorText = null,
            showSnackBar = false
        )

        is ValidateSucceed -> state.copy(
            phoneNumber = action.phoneNumber,
            sid = action.sid,
            codeLength = action.codeLength,
            isLoading = false,
            effects = emptyList(),
            errorText = null,
            showSnackBar = false
        )

        is ValidateError -> state.copy(
            isLoading = false,
            effects = emptyList(),
            codeInput = "",
            errorText = action.errorText,
            showSnackBar = false
        )

        is ChangeCodeInput -> state.copy(
            codeInput = action.newInput,
            effects = emptyList(),
            errorText = null,
            isLoading = false,
            showSnackBar = false
        )

        is ShowAuthUserScreen -> state.copy(
            tvAccount = action.tvAccount,
            authResult = action.authResult,
            isLoading = false,
            effects = listOf(TvEnterSmsCodeScenario.ShowConfirmContent),
            showSnackBar = false
        )

        is CodeReceivedAgain -> state.copy(
            isLoading = false,
            sid = action.sid,
            effects = emptyList(),
            delaySeconds = action.delaySeconds,
            errorText = null,
            codeLength = action.codeLength,
            showSnackBar = true,
            validationType = action.validationType
        )

        is RequestCodeAgain -> state.copy(
            isLoading = true,
            effects = emptyList(),
            codeInput = "",
            errorText = null,
            delaySeconds = 0,
            showSnackBar = false
        )

        is LoginConfirmed -> state.copy(
            isLoading = false,
            effects = listOf(TvEnterSmsCodeScenario.CloseAuthScenario),
            showSnackBar = false
        )
    }

    override fun bindView(state: TvEnterSmsCodeState, view: TvEnterSmsCodeViewState) {
    }
}
