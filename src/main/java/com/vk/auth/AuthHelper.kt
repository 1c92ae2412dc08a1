/*
 * Runs every sign-in path through one shared Rx pipeline: each public entry builds an Observable
 * of AuthResult from a different credential and hands it to applyAuthFlow. applyAuthFlow first
 * turns a NeedJalsaVelException into a silent-token exchange, then loads login data, stores the
 * active and extra accounts, sends registration statistics and analytics, records a trusted hash,
 * and delivers the result on the main thread. Silent-token exchange runs on the io scheduler and
 * turns any failure into an ExchangeSilentTokenException. AuthEventTracker picks the statistics
 * event from the auth source and sends it once its sender's state emits.
 */
package com.vk.auth

import android.content.Context
import app.api.auth.VkAuthExchangeLoginData
import app.api.auth.loadLoginData
import authcommon.R
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.AccountsRepository
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.di.DiRegistry
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationStat
import com.vk.jalsavel.JalsaVelInfo
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.AuthPayload
import com.vk.superapp.api.dto.auth.AuthTargetMultiAccountSwitch
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.log.L as AppLogger
import app.connect.SuperappBridgeRegistry
import exchange.ExchangeTokenInfoLoader
import app.data.provider.ActivityLifecycleListener
import multiaccount.AccountComponent
import multiaccount.RegistrationStatSender
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.di.scope.DiFactory
import silentinfo.JalsaVelInfoFactory

/**
 * Holds no state of its own; every dependency is read from AuthInternalProvider or
 * SuperappBridgeRegistry on each call.
 */
object AuthHelper {
    /**
     * The payload and the meta info's authTarget are copied onto every upstream result before
     * login data is loaded, so later steps and AuthEventTracker see them.
     */
    fun applyAuthFlow(
        observable: Observable<AuthResult>,
        context: Context,
        info: VkAuthMetaInfo,
        state: VkAuthState? = null,
        payload: AuthPayload? = null
    ): Observable<AuthResult> {
        val usersStore = AuthInternalProvider.usersStore
        val authModel = AuthInternalProvider.authModel
        val trustedHashProvider = AuthInternalProvider.trustedHashProvider
        val multiAccountUsersProvider = AuthInternalProvider.multiAccountUsersProvider
        // Read when the chain is assembled, before the new login happens, so it holds the previous
        // account's id and is passed as prevUserId to sendAfterAuth.
        val userId = SuperappBridgeRegistry.auth().getAuth().userId
        // Wrapping first means a NeedJalsaVelException from any entry point is replaced by a
        // silent-token exchange whose result goes through the same steps below.
        return handleJalsaVelRequired(observable, info).flatMap { result ->
            val authResult = result.copy(
                _payload = payload,
                _target = info.authTarget,
            )
            val loginDataObservable: Observable<VkAuthExchangeLoginData> = authModel.loadLoginData(authResult)
            // Saving happens as a side step, so the chain still emits the AuthResult, not the
            // login data.
            val savedObservable: Observable<VkAuthExchangeLoginData> = loginDataObservable.doOnNext { loginData: VkAuthExchangeLoginData ->
                storeAuthenticatedUsers(usersStore, context, loginData, authResult)
                // The same entries are written to both stores; each call skips its own work when
                // its store is null.
                storeAuthenticatedUsers(multiAccountUsersProvider, context, loginData, authResult)
                AuthEventTracker(authResult, info).sendAfterAuth(userId, authResult.uid)
            }
            // The also block runs as soon as this inner Observable is built, once per upstream
            // result, so the funnel event fires before login data has loaded or been stored.
            savedObservable.map { authResult }.also {
                RegistrationFunnel.accessTokenProvided()
            }
        }.doOnNext { result ->
            SuperappBridgeRegistry.analyticsBridge?.trackBundle(SuperappAnalyticsBridge.UserBundleFactory.createUserBundle(result.uid))
            SuperappBridgeRegistry.analyticsBridge?.setAnalyticsUser(result.uid)
        }.doOnNext { result ->
            val token = result.trustedHash
            // A trusted hash is kept only for state-based logins (authWithState and
            // authWithSilentInfo pass state); a null, empty or whitespace-only hash is dropped.
            if (token != null && !token.isBlank() && state != null) {
                trustedHashProvider?.onSession(result.uid, token)
            }
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun completeAuth(
        context: Context,
        result: AuthResult,
        info: VkAuthMetaInfo,
    ): Observable<AuthResult> {
        // Used when an AuthResult already exists, so only the after-login steps of applyAuthFlow
        // run.
        return applyAuthFlow(Observable.just(result).observeOn(AndroidSchedulers.mainThread()), context, info)
    }

    fun authWithState(
        context: Context,
        state: VkAuthState,
        info: VkAuthMetaInfo = VkAuthMetaInfo.empty
    ): Observable<AuthResult> {
        val authModel = AuthInternalProvider.authModel
        val trustedHashProvider = AuthInternalProvider.trustedHashProvider
        val applicationContext = context.applicationContext
        // Passing state lets applyAuthFlow keep the trusted hash; the hash already known to
        // trustedHashProvider is sent along with the state.
        return applyAuthFlow(
            retryCheckSilentToken(
                SuperappBridgeRegistry.ui().getAuthApi().authByState(
                    state,
                    trustedHashProvider?.get()
                )
            ),
            applicationContext,
            info,
            state
        )
    }

    fun authWithSilentInfo(
        context: Context,
        state: VkAuthState,
        info: JalsaVelInfo,
        metaInfo: VkAuthMetaInfo,
        extraData: String? = null
    ): Observable<AuthResult> {
        // An access-token silent info skips the state request: its token goes to authWithUserId as
        // the login with UserId.DEFAULT, and state and extraData are not used.
        if (info.isAccessToken) {
            return authWithUserId(context, info.token, UserId.DEFAULT, metaInfo)
        }
        val applicationContext = context.applicationContext
        return applyAuthFlow(
            SuperappBridgeRegistry.ui().getAuthApi().authBySilentToken(state, info.token, info.uuid, extraData),
            applicationContext,
            metaInfo,
            state
        )
    }

    fun authWithToken(
        context: Context,
        accessToken: String,
        info: VkAuthMetaInfo
    ): Observable<AuthResult> {
        val applicationContext = context.applicationContext
        return applyAuthFlow(
            SuperappBridgeRegistry.ui().getAuthApi().authByAccessToken(accessToken),
            applicationContext,
            info
        )
    }

    fun authWithUserId(
        context: Context,
        login: String,
        uid: UserId,
        info: VkAuthMetaInfo = VkAuthMetaInfo.empty,
        payload: AuthPayload? = null
    ): Observable<AuthResult> {
        return applyAuthFlow(
            SuperappBridgeRegistry.ui().getAuthApi().authByUserToken(uid, login).toObservable(),
            context.applicationContext,
            info,
            payload = payload
        )
    }

    fun authWithExternalOauth(
        context: Context,
        result: VkExternalOauthResult.Success,
        info: VkAuthMetaInfo
    ): Observable<AuthResult> {
        // A success result without oauth data fails at once with UnknownException, and no request
        // is made.
        val oauth =
            result.oauth ?: return Observable.error(AuthException.UnknownException())
        return applyAuthFlow(
            SuperappBridgeRegistry.ui().getAuthApi().authByOAuthCode(
                oauth.code,
                oauth.codeVerifier,
                VkExternalOauthManager.getVkExternalRedirectUrl(context)
            ),
            context,
            info
        )
    }

    /**
     * With withAuthFlow false only the exchange runs, with no login-data loading, storage or
     * analytics.
     */
    fun jalsaVel(
        context: Context,
        info: JalsaVelInfo,
        metaInfo: VkAuthMetaInfo,
        withAuthFlow: Boolean = true,
        payload: AuthPayload? = null
    ): Observable<AuthResult> {
        val tokenExchanger = AuthInternalProvider.silentTokenExchanger
        val exchangeObservable: Observable<AuthResult> =
            Observable.fromCallable {
                exchangeSilentToken(metaInfo, info, tokenExchanger, context)
            }.subscribeOn(Schedulers.io())
        return if (withAuthFlow) {
            applyAuthFlow(exchangeObservable, context, metaInfo, payload = payload)
        } else {
            exchangeObservable
        }
    }

    /**
     * Returns an AuthResult for a success with a positive uid; in every other case it throws
     * ExchangeSilentTokenException.
     */
    private fun exchangeSilentToken(
        info: VkAuthMetaInfo,
        silentInfo: JalsaVelInfo,
        tokenExchanger: SilentTokenExchanger,
        context: Context
    ): AuthResult {
        // Anything thrown while tracking or exchanging, including by toEventType, becomes an Error
        // result marked as a used silent token, with the common error text.
        val jalsaVelResult = try {
            // A missing source is treated as INTERNAL for both the statistics event and the
            // exchange.
            val source = info.authSource ?: JalsaVelSource.INTERNAL
            RegistrationStat.trackEvent(toEventType(source))
            tokenExchanger.exchangeSilentToken(silentInfo, info.modifiedUser ?: VkFastLoginModifiedUser(silentInfo, null), source)
        } catch (th: Throwable) {
            AppLogger.logException("Exception during silent-token exchange", th)
            SilentTokenExchanger.JalsaVelResult.Error(
                th,
                context.getString(R.string.auth_common_error),
                true
            )
        }

        return when (jalsaVelResult) {
            is SilentTokenExchanger.JalsaVelResult.Success -> {
                // For example, a success with uid 0 throws with the message "Wrong user id (0)!",
                // so no AuthResult is built for a non-positive id.
                if (jalsaVelResult.getUid() <= 0L) {
                    throw AuthException.ExchangeSilentTokenException(
                        true,
                        R.string.auth_silent_token_exchange_error,
                        "Wrong user id (${jalsaVelResult.getUid()})!",
                        null
                    )
                }
                AuthResult(
                    jalsaVelResult.getAccessToken(),
                    null,
                    UserId(jalsaVelResult.getUid())
                )
            }
            is SilentTokenExchanger.JalsaVelResult.Error -> {
                // The message falls back to the common error string when the Error result has
                // none.
                throw AuthException.ExchangeSilentTokenException(
                    jalsaVelResult.isSilentTokenUsed(),
                    R.string.auth_silent_token_exchange_error,
                    jalsaVelResult.getMessage() ?: context.getString(R.string.auth_common_error),
                    jalsaVelResult.getCause()
                )
            }
        }
    }

    // Repeats the login with the silent token data carried by the exception when the server asks to check it.
    private fun retryCheckSilentToken(observable: Observable<AuthResult>): Observable<AuthResult> {
        // Only NeedCheckSilentTokenException is retried, once, with the state and silent data
        // carried by the exception; every other error passes through unchanged.
        return observable.onErrorResumeNext { th ->
            if (th is AuthException.NeedCheckSilentTokenException) {
                val silentData = th.silentData
                SuperappBridgeRegistry.ui().getAuthApi().authBySilentToken(
                    th.authState, silentData.token, silentData.uuid, silentData.extraData
                ).map { result ->
                    result.copy(_validationType = th.validationType)
                }
            } else {
                Observable.error(th)
            }
        }
    }

    // Falls back to a silent-token exchange when the server requires silent auth.
    fun handleJalsaVelRequired(
        observable: Observable<AuthResult>,
        info: VkAuthMetaInfo
    ): Observable<AuthResult> {
        // Other errors pass through unchanged; the exchange result keeps the exception's
        // validation type.
        return observable.onErrorResumeNext { th ->
            if (th is AuthException.NeedJalsaVelException) {
                // withAuthFlow is false because the applyAuthFlow that wraps this call already
                // sends the result through its steps; true would run them twice.
                jalsaVel(
                    AuthInternalProvider.appContext,
                    JalsaVelInfoFactory.create(
                        th.token,
                        th.uuid,
                        th.additionalInfo,
                        info.externalOauthService
                    ),
                    info,
                    false
                ).map { result ->
                    result.copy(_validationType = th.validationType)
                }
            } else {
                Observable.error(th)
            }
        }
    }

    /**
     * For example, SILENT_LOGIN maps to FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION, while INTERNAL
     * and any other unlisted source take the else branch, SILENT_TOKEN_PROVIDED_AUTHORIZATION.
     */
    fun toEventType(source: JalsaVelSource) =
        when (source) {
            JalsaVelSource.FAST_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
            JalsaVelSource.REGISTRATION -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_REGISTRATION
            JalsaVelSource.SILENT_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION
            else -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
        }

    /**
     * Builds one entry per additional data item, marked inactive, then the signed-in user last,
     * marked active, and passes canRemove each entry before updating multi-account data.
     */
    private fun storeAuthenticatedUsers(
        usersStore: AccountsRepository?,
        context: Context,
        loginData: VkAuthExchangeLoginData,
        result: AuthResult
    ) {
        // An identity check: only the exact empty instance is skipped, not an equal copy.
        if (loginData !== VkAuthExchangeLoginData.empty) {
            val additionalDataItems = loginData.additionalDataItems
            val usersList = ArrayList<AccountsRepository.UserEntry>()
            for (item in additionalDataItems) {
                val userEntry = AccountsRepository.UserEntry(
                    userId = item.userId,
                    displayName = item.name,
                    avatar = item.avatar,
                    password = item.exchangeToken,
                    isAccountActive = false,
                    profileType = item.profileType
                )
                // With a null store the list is still built but nothing is written or loaded.
                if (usersStore != null) {
                    usersStore.canRemove(context, userEntry)
                }
                usersList.add(userEntry)
            }
            // The active entry takes its id from the auth result, not from the login data.
            val user = AccountsRepository.UserEntry(
                userId = result.uid,
                displayName = loginData.name,
                avatar = loginData.avatar,
                password = loginData.exchangeToken,
                isAccountActive = true,
                profileType = loginData.profileType
            )
            usersList.add(user)
            if (usersStore != null) {
                usersStore.canRemove(context, user)
                updateMultiAccountUsers(usersList, usersStore, result.uid)
            }
        }
    }

    private fun updateMultiAccountUsers(
        list: List<AccountsRepository.UserEntry>,
        usersStore: AccountsRepository?,
        currentUserId: UserId
    ) {
        // Each entry's password field holds an exchange token, so this list is the tokens of all
        // entries in list order.
        val tokens = list.map { user -> user.password }

        // The subscription is detached from the returned auth chain, so a failure here is only
        // logged and does not fail the login.
        ExchangeTokenInfoLoader.loadInfo(tokens).subscribe(
            {
                val accountData = it.account
                val userId = accountData?.userId

                if (userId != null) {
                    // Emitted info is matched back to an entry by user id; info for an account not
                    // in the list is ignored.
                    val exchangeToken = list
                        .firstOrNull { user -> user.userId == userId }
                        ?.password

                    if (exchangeToken != null) {
                        usersStore?.canSwitch(
                            AuthInternalProvider.appContext,
                            with(ExchangeTokenInfoLoader) {
                                it.toLoginData(
                                    userId,
                                    exchangeToken,
                                    isAccountActive = userId == currentUserId
                                )
                            }
                        )
                    }
                }
            },
            { error ->
                AppLogger.logError("Error in AuthHelper: ${error.message}")
            }
        )
    }

    /**
     * Built per successful login in applyAuthFlow; its event type and field items are fixed at
     * construction from the meta info's auth source.
     */
    class AuthEventTracker(
        private val authResult: AuthResult,
        info: VkAuthMetaInfo?
    ) : ActivityLifecycleListener {
        /**
         * The sender is resolved through a scope created for this tracker instance.
         */
        private val eventTracker: RegistrationStatSender = DiRegistry.resolve(
            DiFactory.createForCustomScope(this),
            AccountComponent::class
        ).sender

        /**
         * This must cover null and every source; a new JalsaVelSource value needs its own branch
         * here.
         */
        private val eventType: SchemeStatSak.TypeRegistrationItem.EventType = when (info?.authSource) {
            null -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_UNKNOWN
            JalsaVelSource.FAST_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_SILENT
            JalsaVelSource.SILENT_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_FAST_SILENT
            JalsaVelSource.BY_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_LOGIN
            JalsaVelSource.BY_OAUTH, JalsaVelSource.ADDITIONAL_OAUTH ->
                SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_OAUTH
            JalsaVelSource.REGISTRATION -> SchemeStatSak.TypeRegistrationItem.EventType.REGISTRATION
            JalsaVelSource.BUTTON -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_BUTTON
            JalsaVelSource.INTERNAL -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_UNKNOWN
            JalsaVelSource.BY_PHONE -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_PHONE
            JalsaVelSource.BY_EMAIL -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_EMAIL
            JalsaVelSource.BY_ECOSYSTEM_PUSH -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_ECOSYSTEM_PUSH
        }

        /**
         * Only the OAuth sources get one field item carrying the external OAuth service name; info
         * is non-null there because a null info gives a null source.
         */
        private val fieldItems: ArrayList<SchemeStatSak.RegistrationFieldItem>? =
            when (info?.authSource) {
                JalsaVelSource.BY_OAUTH, JalsaVelSource.ADDITIONAL_OAUTH ->
                    arrayListOf(
                        SchemeStatSak.RegistrationFieldItem(
                            SchemeStatSak.RegistrationFieldItem.Name.OAUTH_SERVICE,
                            "",
                            "",
                            info!!.externalOauthService
                        )
                    )
                else -> null
            }

        /**
         * Silent and fast-silent logins are kept out of the direct send and out of the
         * multi-account events.
         */
        private val ignoredEventTypes = listOf(
            SchemeStatSak.TypeRegistrationItem.EventType.AUTH_SILENT,
            SchemeStatSak.TypeRegistrationItem.EventType.AUTH_FAST_SILENT
        )

        /**
         * Runs only when the login target adds an account and the event type is not ignored; it
         * then sends three events in order: account added (current id), switch from (previous id),
         * switch to (current id).
         */
        private fun trackMultiAccountSwitch(prevUserId: UserId, currentUserId: UserId) = apply {
            if (authResult.target.multiAccountSwitch == AuthTargetMultiAccountSwitch.ADD &&
                !ignoredEventTypes.contains(eventType)
            ) {
                eventTracker.send(
                    RegistrationStatSender.SendRegistrationData(
                        null,
                        SchemeStatSak.TypeRegistrationItem.EventType.ACCOUNT_WAS_ADDED_TO_MULTIACC_WITH_AUTH,
                        currentUserId,
                        null
                    )
                )
                eventTracker.send(
                    RegistrationStatSender.SendRegistrationData(
                        null,
                        SchemeStatSak.TypeRegistrationItem.EventType.SWITCH_FROM_ACCOUNT,
                        prevUserId,
                        null
                    )
                )
                eventTracker.send(
                    RegistrationStatSender.SendRegistrationData(
                        null,
                        SchemeStatSak.TypeRegistrationItem.EventType.SWITCH_TO_ACCOUNT,
                        currentUserId,
                        null
                    )
                )
            }
        }

        private fun sendEvent() = apply {
            // The else branch also handles ignored types: a FAST_LOGIN source, giving AUTH_SILENT,
            // always goes to RegistrationFunnel even when tracking is enabled.
            if (RegistrationStat.isTrackingEnabled() && !ignoredEventTypes.contains(eventType)) {
                eventTracker.send(
                    RegistrationStatSender.SendRegistrationData(
                        null,
                        eventType,
                        null,
                        fieldItems?.firstOrNull()
                    )
                )
            } else {
                RegistrationFunnel.sendEvent(eventType, fieldItems)
            }
        }

        /**
         * Events are sent on each emission of the sender's state, not at call time; an error is
         * only logged, so no event is sent in that case.
         */
        fun sendAfterAuth(prevUserId: UserId, currentUserId: UserId) {
            eventTracker.state
                .subscribe(
                    {
                        sendEvent()
                        trackMultiAccountSwitch(prevUserId, currentUserId)
                    },
                    { error -> AppLogger.logError("Error in AuthHelper: ${error.message}") }
                )
        }
    }
}
