/*
 * Declares the internal authentication contract: an availability check; phone, email, login and
 * account validation; code and login confirmation; sign-up; token exchange; remote settings and
 * configs; and several ways to obtain an AuthResult, by user id, token, code, state or password.
 * Results come either as a Single, which emits one value or an error, or as an Observable. The
 * interface keeps no state and enforces no order between calls.
 */
package com.vk.superapp.api.contract

import app.api.auth.VkAuthAppCredentials
import app.api.auth.VkAuthExtendedSilentToken
import app.api.auth.VkAuthGetContinuationForServiceResponse
import auth.VkAuthRemoteSettings
import app.api.auth.VkAuthSignUpResult
import app.api.auth.VkAuthJalsaVelProvider
import app.api.auth.VkConnectRemoteConfig
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.api.VkGender
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal interface AuthApi {

    fun checkAvailability(): Observable<Boolean>

    /**
     * Seven of the eight parameters are Booleans passed by position. Swapping two of them still
     * compiles, so named arguments are the sturdier way to call this.
     */
    fun validatePhone(
        sid: String,
        method: String,
        need_signup: Boolean,
        service_id: Boolean,
        supportCall: Boolean,
        always_send_sms: Boolean,
        supportFlash: Boolean,
        supportIvr: Boolean
    ): Observable<VkAuthValidatePhoneResult>

    fun exchangeTokens(v: List<String>): Observable<List<AuthExchangeTokenInfoDto>?>

    fun confirmCode(provider: String): Single<ConfirmResult>

    fun getAppScopes(): Observable<List<VkAuthAppScope>>

    fun getJalsaVelProviders(): Single<List<VkAuthJalsaVelProvider>>

    /**
     * When need_signup is omitted, the call sends true; pass false explicitly to change that.
     */
    fun validateEmail(email: String, need_signup: Boolean = true): Observable<String>

    fun validateLogin(login: String, method: String, device_id: String): Observable<VkAuthValidateLoginResponse>

    /**
     * The three trailing Booleans, permanent, revoke and skipAlreadyAuthorized, have the same type
     * and sit next to each other. Their order matters even though the compiler cannot catch a
     * swap.
     */
    fun confirmLogin(
        client_id: String,
        client_secret: String,
        method: String,
        password: String,
        sid: String,
        permanent: Boolean,
        revoke: Boolean,
        skipAlreadyAuthorized: Boolean,
    ): Observable<VkAuthConfirmResponse>

    /**
     * Of the twelve parameters, only getVksid and birthCalendar accept null. Every other String,
     * including email and emailCode, must be non-null, and gender must be a VkGender value.
     */
    fun signUp(
        phone: String,
        phoneConfirmSid: String,
        activationCode: String,
        gender: VkGender,
        activationSid: String,
        password: String,
        getVksid: String?,
        birthCalendar: String?,
        needActivateAccount: Boolean,
        email: String,
        emailCode: String,
        emptyPhoneVResult: Boolean
    ): Observable<VkAuthSignUpResult>

    fun validateAccount(
        sid: String,
        need_save_trusted_device: Boolean,
        canUseSilentToken: Boolean,
        isUsedPushExchange: Boolean
    ): Observable<VkAuthValidateAccountResponse>

    /**
     * userId is nullable here, while type must always be given.
     */
    fun authByUserId(
        userId: UserId?,
        type: String
    ): Single<AuthResult>

    fun getContinuationForService(
        serviceId: Int,
        v: String,
        service_key: String?,
        provider: String,
        need_email: Boolean
    ): Single<VkAuthGetContinuationForServiceResponse>

    fun authWithToken(token: String): Observable<AuthResult>

    fun authWithCode(code: String, providerSid: String, provider: String, needCheckPhone: Int): Observable<AuthResult>

    /**
     * In this method, method is a Boolean that defaults to true, unlike the String method
     * parameter of validatePhone and validateLogin.
     */
    fun validateEmailConfirm(
        login: String,
        client_secret: String,
        method: Boolean = true
    ): Observable<VkAuthConfirmResponse>

    /**
     * state, consumerProviderSid and targetProviderSid may all be null; only provider is required.
     * authWithPassword, by contrast, needs a non-null VkAuthState.
     */
    fun authWithState(
        state: VkAuthState?,
        provider: String,
        consumerProviderSid: String?,
        targetProviderSid: String?
    ): Observable<AuthResult>

    /**
     * provider and payload are both lists, while silent_token, uuid and v are single Strings.
     */
    fun getExtendedSilentToken(
        silent_token: String,
        uuid: String,
        v: String,
        provider: List<String>,
        payload: List<String>
    ): Observable<VkAuthExtendedSilentToken>

    /**
     * nonce is an optional Long, so the check can be requested without one.
     */
    fun validatePhoneCheck(
        mode: Boolean,
        nonce: Long?
    ): Single<VkAuthValidatePhoneCheckResponse>

    fun getRemoteSettings(): Observable<VkAuthRemoteSettings>

    fun authWithPassword(
        data: VkAuthState,
        token: String,
        expireData: Boolean,
        antifraudAccessToken: String?,
        ivs: Boolean
    ): Observable<AuthResult>

    fun getConnectConfig(serviceId: Int): Single<VkConnectRemoteConfig>

    /**
     * appId is a Long here, while getConnectConfig takes its serviceId as an Int.
     */
    fun getAppCredentials(appId: Long): Single<List<VkAuthAppCredentials>>
}
