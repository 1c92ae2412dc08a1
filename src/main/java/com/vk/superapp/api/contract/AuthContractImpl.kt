/*
 * Implements AuthContract by turning each call's arguments into an auth, validation or OAuth
 * request and running it. Shared values such as authority, apiVersion, clientId and appKey are
 * read from SuperAppApi each time a method runs, so a change there affects the next request.
 * Several overrides forward arguments into request fields with different names. In those cases the
 * mapping inside each call, not the parameter name, defines what is sent. Three calls never pass
 * credentials: getExchangeTokenInfo, checkPhoneCode and getAuthorizedApps.
 */
package com.vk.superapp.api.contract

import apirequests.toRequest
import auth.api.AuthApiFactory
import app.api.auth.VkAuthAppCredentials
import authmodels.VkAuthContinuationResponse
import app.api.auth.VkAuthExtendedSilentToken
import app.api.auth.VkAuthGetContinuationForServiceResponse
import app.api.auth.VkAuthSignUpResult
import app.api.auth.VkAuthJalsaVelProvider
import app.api.auth.VkConnectRemoteConfig
import auth.requests.GetAppScopesRequest
import auth.requests.GetContinuationRequest
import auth.requests.GetCredentialsRequest
import auth.requests.GetJalsaVelProvidersRequest
import auth.requests.LogoutRequest
import auth.requests.ValidateAccountRequest
import auth.requests.ValidateEmailConfirmRequest
import auth.requests.ValidateEmailRequest
import auth.requests.ValidateLoginRequest
import auth.requests.ValidatePhoneCheckRequest
import auth.requests.ValidatePhoneCheckSkipRequest
import auth.requests.ValidatePhoneConfirmRequest
import authrequests.ValidatePhoneRequest
import authrequests.VkAuthSignUpRequest
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.internal.oauthrequests.AuthByAuthState
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.api.internal.oauthrequests.AuthByOAuthCode
import com.vk.superapp.api.internal.oauthrequests.AuthByPassword
import com.vk.superapp.api.internal.oauthrequests.AuthByState
import com.vk.superapp.api.internal.oauthrequests.AuthWithScopes
import com.vk.superapp.api.internal.oauthrequests.GetAuthStatus
import com.vk.superapp.api.internal.oauthrequests.GetUserAuthInfo
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.api.VkGender
import superapp.config.SuperAppApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Most calls run execute(SuperAppApi.credentials), so they share one global credential set. A
 * trailing M0() turns the Observable from execute into the Single that the signature requires.
 */
class AuthContractImpl : AuthContract {

    /**
     * Builds a LogoutRequest from SuperAppApi.apiVersion alone; the emitted Boolean comes from
     * that request.
     */
    override fun checkSession(): Observable<Boolean> = LogoutRequest(SuperAppApi.apiVersion).execute(
        SuperAppApi.credentials
    )

    /**
     * All eight arguments map one-to-one, by name, onto ValidatePhoneRequest fields.
     */
    override fun validatePhone(
        phone: String,
        sid: String,
        voice: Boolean,
        autoSignupV5: Boolean,
        authReturn: Boolean,
        oauth: Boolean,
        isJalsaVelAvailable: Boolean,
        isPhoneInputSmsOnly: Boolean,
    ): Observable<VkAuthValidatePhoneResult> = ValidatePhoneRequest(
        phone = phone,
        sid = sid,
        voice = voice,
        autoSignupV5 = autoSignupV5,
        authReturn = authReturn,
        oauth = oauth,
        isJalsaVelAvailable = isJalsaVelAvailable,
        isPhoneInputSmsOnly = isPhoneInputSmsOnly
    ).execute(SuperAppApi.credentials)

    /**
     * Uses the generated AuthApiFactory call instead of execute. It applies withFlag(true),
     * prepare() and withAuth(true) in that order before toObservable.
     */
    override fun getExchangeTokenInfo(
        appIds: List<String>
    ): Observable<List<AuthExchangeTokenInfoDto>> = AuthApiFactory
        .create()
        .authGetExchangeTokenInfo(
            appIds = appIds,
            version = SuperAppApi.apiVersion
        )
        .toRequest()
        .withFlag(true)
        .prepare()
        .withAuth(true)
        .toObservable()

    /**
     * Only code is sent, through ValidatePhoneCheckSkipRequest.
     */
    override fun confirmAuthCode(
        code: String
    ): Single<ConfirmResult> = ValidatePhoneCheckSkipRequest(
        code = code
    ).execute(SuperAppApi.credentials).M0()

    override fun getAppScopes(): Observable<List<VkAuthAppScope>> = GetAppScopesRequest().execute(
        SuperAppApi.credentials
    )

    override fun getAuthMethods(): Single<List<VkAuthJalsaVelProvider>> = GetJalsaVelProvidersRequest().execute(
        SuperAppApi.credentials
    ).M0()

    /**
     * userId is sent as authId, and the Boolean phone fills the email field.
     */
    override fun getAuthToken(
        userId: String,
        phone: Boolean
    ): Observable<String> = ValidateEmailRequest(
        authId = userId,
        email = phone
    ).execute(SuperAppApi.credentials)

    /**
     * sid fills serviceLabel, status fills login and authReturn fills oauth.
     */
    override fun validateLogin(
        sid: String,
        status: String,
        authReturn: String
    ): Observable<VkAuthValidateLoginResponse> = ValidateLoginRequest(
        serviceLabel = sid,
        login = status,
        oauth = authReturn,
    ).execute(SuperAppApi.credentials)

    /**
     * login fills email, token fills oauth, url fills password, code fills phone, sid fills code,
     * withPhone fills autoSignupV5 and withoutPassword fills trustHash. Only canCall keeps its
     * name.
     */
    override fun confirmAuth(
        login: String,
        token: String,
        url: String,
        code: String,
        sid: String,
        withPhone: Boolean,
        canCall: Boolean,
        withoutPassword: Boolean,
    ): Observable<VkAuthConfirmResponse> = ValidateEmailConfirmRequest(
        email = login,
        oauth = token,
        password = url,
        phone = code,
        code = sid,
        autoSignupV5 = withPhone,
        canCall = canCall,
        trustHash = withoutPassword,
    ).execute(SuperAppApi.credentials)

    /**
     * Every argument, including dateOfCode and collectDebugInfo, maps under the same name into
     * VkAuthSignUpRequest.
     */
    override fun registerUser(
        firstName: String,
        lastName: String,
        phone: String,
        sex: VkGender,
        dateOfCode: String,
        dateOfBirth: String,
        password: String,
        sid: String,
        autoSignup: Boolean,
        email: String,
        code: String,
        collectDebugInfo: Boolean,
    ): Observable<VkAuthSignUpResult> = VkAuthSignUpRequest(
        firstName = firstName,
        lastName = lastName,
        phone = phone,
        sex = sex,
        dateOfCode = dateOfCode,
        dateOfBirth = dateOfBirth,
        password = password,
        sid = sid,
        autoSignup = autoSignup,
        email = email,
        code = code,
        collectDebugInfo = collectDebugInfo
    ).execute(SuperAppApi.credentials)

    /**
     * voice fills token, canCall fills autoSignupV5 and canSignup fills canCall; login keeps its
     * name.
     */
    override fun validateAccount(
        login: String,
        voice: Boolean,
        canCall: Boolean,
        canSignup: Boolean,
    ): Observable<VkAuthValidateAccountResponse> = ValidateAccountRequest(
        login = login,
        token = voice,
        autoSignupV5 = canCall,
        canCall = canSignup,
    ).execute(SuperAppApi.credentials)

    /**
     * The UserId exchangeToken is sent as silentToken, and the initiator is fixed to NO_INITIATOR.
     */
    override fun authByExchangeToken(
        exchangeToken: UserId,
        exchangeTokenInfo: String
    ): Single<AuthResult> = AuthByExchangeToken(
        authority = SuperAppApi.authority,
        silentToken = exchangeToken,
        exchangeTokenInfo = exchangeTokenInfo,
        apiVersion = SuperAppApi.apiVersion,
        initiator = AuthByExchangeToken.Initiator.NO_INITIATOR
    ).execute(SuperAppApi.credentials).M0()

    /**
     * Builds its own Single with toSingle instead of execute. originalUserId is sent as
     * serviceToken and exchangeToken as containerId. The caller's flag goes to withFlag, and
     * withAuth is always true.
     */
    override fun checkPhoneCode(
        appId: Int,
        appSecret: String,
        originalUserId: String,
        exchangeToken: String,
        flag: Boolean,
    ): Single<VkAuthContinuationResponse> = GetContinuationRequest(
        appId = appId,
        appSecret = appSecret,
        serviceToken = originalUserId,
        containerId = exchangeToken,
    )
        .withFlag(flag)
        .withAuth(true)
        .toSingle()

    /**
     * The OAuth code is passed as the provider field.
     */
    override fun authByOAuthCode(
        oauthCode: String
    ): Observable<AuthResult> = AuthByOAuthCode(
        authority = SuperAppApi.authority,
        apiVersion = SuperAppApi.apiVersion,
        provider = oauthCode
    ).execute(SuperAppApi.credentials)

    /**
     * Unlike the other AuthBy requests, no apiVersion is passed, and the client id and secret come
     * from the arguments rather than SuperAppApi.
     */
    override fun authByPassword(
        clientSecret: String,
        login: String,
        password: String,
        clientId: Int,
    ): Observable<AuthResult> = AuthByPassword(
        authority = SuperAppApi.authority,
        clientId = clientId,
        clientSecret = clientSecret,
        login = login,
        password = password,
    ).execute(SuperAppApi.credentials)

    override fun confirmLogin(
        confirmHash: String,
        login: String,
        shouldCallAtEnd: Boolean
    ): Observable<VkAuthConfirmResponse> = ValidatePhoneConfirmRequest(
        confirmHash = confirmHash,
        login = login,
        shouldCallAtEnd = shouldCallAtEnd,
    ).execute(SuperAppApi.credentials)

    /**
     * jalsaVelResult, silentToken and exchangeTokenInfo are forwarded unchanged alongside
     * authState.
     */
    override fun authByAuthState(
        authState: VkAuthState,
        jalsaVelResult: String,
        silentToken: String,
        exchangeTokenInfo: String
    ): Observable<AuthResult> = AuthByAuthState(
        authority = SuperAppApi.authority,
        apiVersion = SuperAppApi.apiVersion,
        jalsaVelResult = jalsaVelResult,
        silentToken = silentToken,
        exchangeTokenInfo = exchangeTokenInfo,
        authState = authState
    ).execute(SuperAppApi.credentials)

    /**
     * scopes goes into the scope field, and a null providerUuid is forwarded as null.
     */
    override fun authWithScopes(
        clientId: String,
        responseType: String,
        redirectUri: String,
        scopes: List<String>,
        providerUuid: List<String>?
    ): Observable<VkAuthGetContinuationForServiceResponse> = AuthWithScopes(
        authority = SuperAppApi.authority,
        apiVersion = SuperAppApi.apiVersion,
        clientId = clientId,
        responseType = responseType,
        redirectUri = redirectUri,
        scope = scopes,
        providerUUID = providerUuid
    ).execute(SuperAppApi.credentials)

    /**
     * libVerify may be null and is forwarded unchanged.
     */
    override fun checkPhoneValidation(
        withToken: Boolean,
        libVerify: Long?
    ): Single<VkAuthValidatePhoneCheckResponse> = ValidatePhoneCheckRequest(
        withToken = withToken,
        libVerify = libVerify
    ).execute(SuperAppApi.credentials).M0()

    /**
     * Takes no arguments; authority, apiVersion and appKey all come from SuperAppApi.
     */
    override fun getUserAuthInfo(): Observable<VkConnectRemoteConfig> = GetUserAuthInfo(
        authority = SuperAppApi.authority,
        apiVersion = SuperAppApi.apiVersion,
        appKey = SuperAppApi.appKey
    ).execute(SuperAppApi.credentials)

    /**
     * clientId comes from SuperAppApi. token fills clientSecret, userInfo fills oauth and
     * authReturn fills autoSignup.
     */
    override fun authByState(
        authState: VkAuthState,
        token: String,
        userInfo: Boolean,
        sid: String,
        authReturn: Boolean,
    ): Observable<AuthResult> = AuthByState(
        authState = authState,
        clientId = SuperAppApi.clientId,
        clientSecret = token,
        apiVersion = SuperAppApi.apiVersion,
        oauth = userInfo,
        sid = sid,
        autoSignup = authReturn,
    ).execute(SuperAppApi.credentials)

    /**
     * appId stays an Int and is the only input.
     */
    override fun getAuthStatus(appId: Int): Single<VkAuthExtendedSilentToken> = GetAuthStatus(
        appId = appId
    ).execute(SuperAppApi.credentials).M0()

    /**
     * Skips execute(credentials) and uses toObservable() followed by M0() to get a Single.
     */
    override fun getAuthorizedApps(
        appId: Long,
    ): Single<List<VkAuthAppCredentials>> = GetCredentialsRequest(appId).toObservable().M0()
}
