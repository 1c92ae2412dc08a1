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
import io.reactivex.rxjava3.core.Observable as n_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * Internal, so code outside this module cannot call these operations directly.
 */
internal interface AuthApi {

    fun checkAvailability(): n_2<Boolean>

    fun validatePhone(
        sid: String,
        method: String,
        need_signup: Boolean,
        service_id: Boolean,
        supportCall: Boolean,
        always_send_sms: Boolean,
        supportFlash: Boolean,
        supportIvr: Boolean
    ): n_2<VkAuthValidatePhoneResult>

    /**
     * The result list itself may be null, not only empty.
     */
    fun exchangeTokens(v: List<String>): n_2<List<AuthExchangeTokenInfoDto>?>

    fun confirmCode(provider: String): u_2<ConfirmResult>

    fun getAppScopes(): n_2<List<VkAuthAppScope>>

    fun getJalsaVelProviders(): u_2<List<VkAuthJalsaVelProvider>>

    /**
     * need_signup defaults to true; implementations inherit this default and may not redeclare it.
     */
    fun validateEmail(email: String, need_signup: Boolean = true): n_2<String>

    fun validateLogin(login: String, method: String, device_id: String): n_2<VkAuthValidateLoginResponse>

    fun confirmLogin(
        client_id: String,
        client_secret: String,
        method: String,
        password: String,
        sid: String,
        permanent: Boolean,
        revoke: Boolean,
        skipAlreadyAuthorized: Boolean,
    ): n_2<VkAuthConfirmResponse>

    /**
     * getVksid and birthCalendar are the only nullable inputs; every other field must be supplied.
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
    ): n_2<VkAuthSignUpResult>

    fun validateAccount(
        sid: String,
        need_save_trusted_device: Boolean,
        canUseSilentToken: Boolean,
        isUsedPushExchange: Boolean
    ): n_2<VkAuthValidateAccountResponse>

    /**
     * userId may be null; type is always required.
     */
    fun authByUserId(
        userId: UserId?,
        type: String
    ): u_2<AuthResult>

    fun getContinuationForService(
        serviceId: Int,
        v: String,
        service_key: String?,
        provider: String,
        need_email: Boolean
    ): u_2<VkAuthGetContinuationForServiceResponse>

    fun authWithToken(token: String): n_2<AuthResult>

    fun authWithCode(code: String, providerSid: String, provider: String, needCheckPhone: Int): n_2<AuthResult>

    /**
     * method defaults to true, as need_signup does in validateEmail.
     */
    fun validateEmailConfirm(
        login: String,
        client_secret: String,
        method: Boolean = true
    ): n_2<VkAuthConfirmResponse>

    /**
     * state, consumerProviderSid and targetProviderSid are nullable; provider is always required.
     */
    fun authWithState(
        state: VkAuthState?,
        provider: String,
        consumerProviderSid: String?,
        targetProviderSid: String?
    ): n_2<AuthResult>

    fun getExtendedSilentToken(
        silent_token: String,
        uuid: String,
        v: String,
        provider: List<String>,
        payload: List<String>
    ): n_2<VkAuthExtendedSilentToken>

    /**
     * nonce is optional and may be null.
     */
    fun validatePhoneCheck(
        mode: Boolean,
        nonce: Long?
    ): u_2<VkAuthValidatePhoneCheckResponse>

    fun getRemoteSettings(): n_2<VkAuthRemoteSettings>

    /**
     * antifraudAccessToken is the only nullable argument.
     */
    fun authWithPassword(
        data: VkAuthState,
        token: String,
        expireData: Boolean,
        antifraudAccessToken: String?,
        ivs: Boolean
    ): n_2<AuthResult>

    fun getConnectConfig(serviceId: Int): u_2<VkConnectRemoteConfig>

    fun getAppCredentials(appId: Long): u_2<List<VkAuthAppCredentials>>
}
