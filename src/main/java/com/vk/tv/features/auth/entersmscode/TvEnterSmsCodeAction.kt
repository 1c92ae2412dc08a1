/*
 * Effects that drive the SMS-code screen: the presenter's reduce turns each one into a new
 * TvEnterSmsCodeState, covering phone validation, typing, resending the code and the confirmed
 * login.
 */
package com.vk.tv.features.auth.entersmscode

import app.contracts.Effect
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.tv.domain.model.account.TvAccount

sealed interface TvEnterSmsCodeAction : Effect {

    data object ValidateInProcess : TvEnterSmsCodeAction

    /**
     * Carries the session id, phone number and expected code length; the reducer stores all three
     * in state.
     */
    data class ValidateSucceed(
        val sid: String,
        val phoneNumber: String,
        val codeLength: Int
    ) : TvEnterSmsCodeAction

    /**
     * errorText defaults to null, so a bare ValidateError still clears the typed code but leaves
     * no error text.
     */
    data class ValidateError(val errorText: String? = null) : TvEnterSmsCodeAction

    data object LoginConfirmed : TvEnterSmsCodeAction

    data class ChangeCodeInput(val newInput: String) : TvEnterSmsCodeAction

    data class ShowAuthUserScreen(
        val tvAccount: TvAccount,
        val authResult: AuthResult,
    ) : TvEnterSmsCodeAction

    /**
     * Result of a resend: replaces sid and codeLength and is the only action that turns the
     * snackbar on.
     */
    data class CodeReceivedAgain(
        val sid: String,
        val codeLength: Int,
        val delaySeconds: Int,
        val validationType: VkAuthValidatePhoneResult.ValidationType
    ) : TvEnterSmsCodeAction

    data object RequestCodeAgain : TvEnterSmsCodeAction
}
