package com.vk.superapp.api

import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.states.VkAuthState
import exchange.ExchangeTokenInfo
import esiadata.EsiaAuthData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The superapp's API, by group of methods.
 */
interface SuperappApi {

    fun auth(): Auth

    interface Auth {
        /** The data for starting the ESIA (Gosuslugi) sign-in. */
        fun loadEsiaData(): Observable<EsiaAuthData>

        /** Sends the code that confirms the phone of session [sid] (or [phone]). */
        fun validatePhone(
            sid: String?,
            phone: String?,
            voice: Boolean,
            libverifySupport: Boolean,
            forceRemoveAccessToken: Boolean,
            disablePartial: Boolean,
            allowPush: Boolean,
            allowEmail: Boolean,
        ): Observable<VkAuthValidatePhoneResult>

        /** Skips the phone validation of session [sid]. */
        fun skipPhoneValidation(sid: String): Single<ConfirmResult>

        /** Whether the user's phone needs validating, and how. */
        fun checkPhoneValidation(forceCheck: Boolean, retryDelay: Long?): Single<VkAuthValidatePhoneCheckResponse>

        /** Starts the access check of the signed-in user: sends a code by [accessFactor] to [phoneMask]'s phone. */
        fun initPasswordCheck(phoneMask: String?, accessFactor: InitPasswordCheckAccessFactor?): Single<InitPasswordCheckResponse>

        /** Checks the access [code] (with the validation's [satToken]); [CheckAccessResult.result] is the message for the sign-up listeners. */
        fun checkAccess(code: String, satToken: String?): Single<CheckAccessResult>

        data class CheckAccessResult(val result: String)

        /** Sends the email code again for [phone]'s sign-up; emits the phone the code went for. */
        fun resendValidationCode(phone: String?): Observable<String>

        /** Checks the email [code] sent for [phone]'s sign-up. */
        fun confirmValidationCode(phone: String?, code: String): Observable<VkAuthConfirmResponse>

        /** Checks the SMS [code] that confirms [phone] for the validation session [sid]. */
        fun validatePhoneConfirm(sid: String, phone: String?, code: String): Observable<VkAuthConfirmResponse>

        /** Signs in by [state] (a login with password, or a confirmed phone's sid), with the device's [trustedHash]. */
        fun authByState(state: VkAuthState, trustedHash: String?): Observable<AuthResult>

        /** Signs in by the silent [token] (with its [uuid]) that another app gave, within [state]. */
        fun authBySilentToken(state: VkAuthState, token: String, uuid: String, extraData: String?): Observable<AuthResult>

        /** Signs in with an [accessToken] the user already has. */
        fun authByAccessToken(accessToken: String): Observable<AuthResult>

        /** Signs in user [uid] by the token [login] of an account on this device. */
        fun authByUserToken(uid: UserId, login: String): Single<AuthResult>

        /** Signs in by the OAuth [code] of the external sign-in (PKCE [codeVerifier], [redirectUrl]). */
        fun authByOAuthCode(code: String, codeVerifier: String, redirectUrl: String): Observable<AuthResult>

        /** What the exchange [tokens] of this device's accounts say about their users. */
        fun getExchangeTokensInfo(tokens: List<String>): Observable<ExchangeTokenInfo>
    }
}
