/*
 * Central entry point for sign-in, session and logout handling, kept as a process-wide singleton
 * around one AuthConfig. Call initialize first: almost every other method reads config, and
 * reading it earlier throws. The current session always comes from loadCurrentSession. It reads
 * the stored token from the API config's key-value storage and then reconciles it with the account
 * manager. Logout either runs local cleanup straight away or after a server logout request, and
 * both paths end in logoutInternal. Sign-up and auth events reach ExtendedSignUpCallbacks through
 * AuthCallbacksRegistry, and initialize registers its own handler there.
 */
package com.vk.auth.main

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import anonymous.AnonymousTokenStorage
import apivalidation.ValidationUiHandler
import authcache.AuthDataCache
import app.connect.SuperappBridgeRegistry

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.j_2
import com.vk.api.sdk.m_2
import com.vk.api.sdk.utils.log.Logger
import com.vk.api.sdk.y_2
import com.vk.auth.main.AccountManagerFactory
import com.vk.auth.accountmanager.AuthAccountManager
import com.vk.auth.accountmanager.StoredAccount
import com.vk.auth.api.models.AuthResult
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.exchangetoken.ExchangeTokenManager
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.AuthLib
import com.vk.auth.internal.AuthLibConfig
import com.vk.auth.oauth.OAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthServiceInfo
import com.vk.auth.validation.DefaultValidationController
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.verification.libverify.DefaultLogReceiver
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.core.extensions.launchActivity
import com.vk.core.extensions.subscribeOnNext
import com.vk.core.preference.Preference
import com.vk.auth.main.DeviceIdProvider
import com.vk.core.util.ProcessNameUtils
import com.vk.core.utils.newtork.NetworkManager
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationStat
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.JalsaVelClient
import com.vk.jalsavel.client.JalsaVelProvidersCache
import com.vk.stat.StatConfigHolder
import com.vk.superapp.SuperappRuntime
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.log.L as AppLogger
import com.vk.superapp.core.utils.AppLogger2
import com.vk.superapp.core.utils.runOnMainThread
import com.vk.superapp.sessionmanagment.impl.SessionManagerFactory

import libinfo.AuthLibInfo
import com.vk.auth.main.LanguageProvider
import localization.LocalizationInitializer
import localization.toLanguageCode
import profile.ProfileInfo

import ru.mail.libverify.api.VerificationFactory

import app.stat.SakEventFilter
import app.stat.SakEventSender
import session.AccessToken
import statsenders.CompositeEventFilter
import statsenders.CompositeEventSender
import statsenders.EventSender
import app.stats.NavEntry
import app.stats.NavStatSender
import storage.AuthKeyValueStorage
import superappcore.SuperappCore
import app.dto.userid.UserIdUtils

object AuthManager {

    // Default RxJava error handler, errors are ignored
    val errorHandler: ra0.e_2<Throwable> by lazy { ra0.e_2<Throwable> { } }

    /**
     * Volatile so that a value written by initialize is seen by tasks running on the
     * SuperappRuntime executor; any getter below that runs before initialize throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    lateinit var config: AuthConfig

    @SuppressLint("CheckResult")
    fun validateUserInfo(accessToken: AccessToken) {
        // Runs only when a non-empty token exists but its user id is not resolved; the first user
        // returned is stored through updateUserId, an empty list leaves storage untouched, and
        // errors are only logged.
        if (accessToken.accessToken.isNotEmpty() && !UserIdUtils.isResolved(accessToken.userId)) {
            SuperappBridgeRegistry.getUiRouterBridge().getUsersApi()
                .getUsers(emptyList())
                .u0(SuperappRuntime.getMainScheduler())
                .R0(
                    { users ->
                        val firstUser = users.getOrNull(0) ?: return@R0
                        updateUserId(firstUser.userId)
                    },
                    { AppLogger.e(it) }
                )
        }
    }

    /**
     * onBeforeLogout runs synchronously inside logout, while onAfterLogout runs once the session
     * has been cleared, which on the server path can happen after logout has already returned.
     */
    interface LogoutListener {
        fun onBeforeLogout()

        fun onAfterLogout()
    }

    @SuppressLint("CheckResult")
    fun logout(
        listener: LogoutListener? = null,
        reason: LogoutReason = LogoutReason.USER
    ): Boolean {
        AppLogger.d("logout with reason=$reason")
        listener?.onBeforeLogout()

        val session = loadCurrentSession()
        // The server call is made only for a non-blank token and a reason other than AT_EXPIRED,
        // USER_DEACTIVATED or USER_BANNED. For example, reason USER with a stored token returns
        // true and defers cleanup, while AT_EXPIRED clears at once and returns false.
        if (!session?.accessToken.isNullOrBlank() && reason != LogoutReason.AT_EXPIRED && reason != LogoutReason.USER_DEACTIVATED && reason != LogoutReason.USER_BANNED) {
            // local cleanup is attached to the server logout request
            dependencies().logout()
                .P { logoutWithSession(listener, reason, session) }
                .R0(
                    { },
                    { AppLogger.e(it) }
                )
            return true
        }
        // With no session at all, cleanup still runs, against UserId.DEFAULT.
        val userId = session?.userId ?: UserId.DEFAULT
        logoutInternal(listener, reason, userId)
        return false
    }

    private fun logoutWithSession(
        listener: LogoutListener?,
        reason: LogoutReason,
        session: AccessToken?,
    ) {
        // Uses the session captured before the request was sent, so the account removed is the one
        // that was signed in when logout started, even if storage changed in the meantime.
        val userId = session?.userId ?: UserId.DEFAULT
        logoutInternal(listener, reason, userId)
    }

    fun logoutInternal(
        listener: LogoutListener?,
        reason: LogoutReason,
        userId: UserId,
    ) {
        // Clearing comes before notification and callbacks so that listeners already observe the
        // signed-out state.
        clearSession(userId)

        notifyLoginState()

        listener?.onAfterLogout()
        // onAfterLogout runs on the calling thread, but onLogout callbacks are posted to the main
        // thread.
        runOnMainThread { addListenerCallback { it.onLogout(reason) } }
    }

    fun warmUpProfileAsync() {
        SuperappRuntime.getExecutor().execute { warmUpProfile() }
    }

    fun cancelPendingAuthAsync() {
        SuperappRuntime.getExecutor().execute { cancelPendingAuth() }
    }

    private fun cancelPendingAuth() {
        // A no-op when no exchange-token task is pending.
        AuthLib.getExchangeTokenTask()?.cancel()
    }

    fun clearSession(userId: UserId) {
        j_2.e(getContext())
        // Account removal is skipped when the presenter has no account store.
        dependencies().getAccountStore()?.removeAccount(userId)
        try {
            SuperappCore.getCredentialsManager()
                .setCredentials(listOf(m_2("", null, 0, 0L, UserId.DEFAULT)))
            getProfileStore().setProfile(null)
        } catch (e: Throwable) {
            // failures while resetting cached credentials are ignored
        }
    }

    fun registerListener(listener: ExtendedSignUpCallbacks): Boolean {
        // Returns whatever the registry reports for the add; the same applies to removal below.
        return AuthCallbacksRegistry.addCallback(listener)
    }

    fun addListenerCallback(action: (ExtendedSignUpCallbacks) -> Unit) {
        // Only entries that are ExtendedSignUpCallbacks get the action, and it runs synchronously
        // on the caller's thread.
        AuthCallbacksRegistry.forEachCallback { if (it is ExtendedSignUpCallbacks) action(it) }
    }

    fun unregisterListener(listener: ExtendedSignUpCallbacks): Boolean {
        return AuthCallbacksRegistry.removeCallback(listener)
    }

    fun markBadTokenRemoved(context: Context) {
        // Preference is set up here from the given context, so this method does not depend on
        // config and can run before initialize.
        Preference.init(context)
        Preference.setProcessName(ProcessNameUtils.getProcessName(context))
        Preference.putBoolean("__VK_SUPERAPP_KIT__", "badAccessTokenRemoved", true)
    }

    fun initVerification() {
        val params = dependencies().getVerificationSettings()
        // Debug mode and the log receiver are turned on only when verification is both enabled and
        // in debug; otherwise nothing changes.
        if (params.isEnabled()) {
            if (params.isDebug()) {
                VerificationFactory.enableDebugMode()
                VerificationFactory.setLogReceiver(DefaultLogReceiver())
            }
        }
    }

    fun updateStoredAccount(
        accessToken: String,
        secret: String,
        expiresInSec: Int,
        createdMs: Long
    ) {
        // Returns silently unless both a session and a cached profile exist. The existing user id
        // is kept and the new token data is written to the credentials manager, j_2 and the
        // account store, in that order.
        val token = loadCurrentSession() ?: return
        val profile = getProfileInfo() ?: return
        SuperappCore.getCredentialsManager().setCredentials(
            listOf(
                m_2(accessToken, secret, expiresInSec, createdMs, token.userId)
            )
        )
        j_2.u(token.userId, accessToken, secret, expiresInSec, createdMs)
        dependencies().getAccountStore()?.saveAccount(
            StoredAccount(
                token.userId,
                profile.displayName.orEmpty(),
                accessToken,
                secret,
                expiresInSec,
                null,
                createdMs,
                0
            )
        )
    }

    fun reportAccountCount() {
        // The providers repository is queried with false, and only the size is reported; three
        // providers track as 3.
        val list: List<ComponentName> = getJalsaVelClient().getProvidersRepository().getProviders(false)
        RegistrationStat.trackJalsaVelProviders(list.size)
    }

    fun handleOAuthLogin(service: VkOAuthService, bundle: Bundle? = null) {
        // Callbacks hear about the external service only when the handler does not take the login
        // itself.
        if (!getJalsaVelHandler().handleLogin(service, getContext(), bundle)) {
            addListenerCallback {
                it.onExternalServiceAuth(service)
            }
        }
    }

    fun handleJalsaVelLogin(jalsaVelInfo: JalsaVelInfo): Boolean {
        AppLogger.d("handleSilentOAuthLogin")
        return getJalsaVelHandler().handleSilentLogin(getContext(), jalsaVelInfo)
    }

    fun openPassport(context: Context, serviceToken: String) {
        AppLogger.d("open passport")
        // FLAG_ACTIVITY_SINGLE_TOP makes an existing browser activity at the top receive the
        // intent instead of a new one stacking above it.
        context.launchActivity(
            VkBrowserActivity.createIntent(
                context,
                VkAuthBrowserFragment::class.java,
                VkAuthBrowserFragment.createArgs(serviceToken, null, false)
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        )
    }

    fun updateUserId(userId: UserId) {
        // Counterpart of updateStoredAccount: this keeps the token fields and swaps in the new
        // user id, and the credentials manager is not touched here.
        val token = loadCurrentSession() ?: return
        val profile = getProfileInfo() ?: return
        j_2.u(
            userId, token.accessToken, token.secret, token.expiresInSec, token.createdMs
        )
        dependencies().getAccountStore()?.saveAccount(
            StoredAccount(
                userId,
                profile.displayName.orEmpty(),
                token.accessToken,
                token.secret,
                token.expiresInSec,
                null,
                token.createdMs,
                0
            )
        )
    }

    fun initialize(config: AuthConfig) {
        // Must be assigned first, because every later step reads config through the getters.
        AuthManager.config = config

        // Lazy, so the stored session is read only when the credentials provider is first queried,
        // not during initialize.
        val sessionDataHolder = lazy {
            val session = loadCurrentSession()
            if (session == null) {
                listOf(m_2("", null, 0, 0L, UserId.DEFAULT))
            } else {
                listOf(m_2(session.accessToken, session.secret, session.expiresInSec, session.createdMs, session.userId))
            }
        }
        AuthLib.init(createAuthConfig(config))
        j_2.w(getApiConfig())
        SuperappCore.getCredentialsManager().setCredentialsProvider(sessionDataHolder)

        // An error handler is installed only when none is set yet; the configured one wins over
        // the default, and failures while installing are swallowed.
        if (za0.a_2.e() == null) {
            val errorHandler = config.getErrorHandler() ?: AuthManager.errorHandler
            try {
                za0.a_2.E(errorHandler)
            } catch (t: Throwable) {
            }
        }

        initStatistics(getContext())

        initVerification()

        DeviceIdProvider.init(DeviceIdStorage(config.getContext()))
        AuthLibInfo.init(config.getLibInfo())
        NetworkManager.init(config.getContext())

        // App id and API host for the silent-auth client are taken from the API config built
        // during AuthLib setup.
        getJalsaVelClient().setAppId(getApiConfig().i())
        getJalsaVelClient().setApiHost(getApiConfig().C())

        registerListener(
            object : ExtendedSignUpCallbacks {
                override fun onAuth(result: AuthResult) {
                    notifyLoginState()
                    AuthDataCache.setCompletedState(null)
                }

                override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {
                    // Does nothing without a valid session or when the phone is unchanged.
                    // Otherwise the cached profile is copied with the new phone, or, with no
                    // cached profile (for example old phone null, new phone "X"), a profile
                    // holding only the phone is created; PhoneChangedEvent is then posted.
                    if (!isSessionValid()) {
                        return
                    }
                    val oldProfileInfo = getProfileStore().getProfile()
                    val oldPhone = oldProfileInfo?.phone
                    val newPhone = result.phone
                    if (oldPhone == newPhone) {
                        return
                    }
                    val newProfileInfo = oldProfileInfo?.copy(phone = result.phone)
                        ?: ProfileInfo(null, null, newPhone, null, null, null, null)
                    getProfileStore().setProfile(newProfileInfo)
                    AuthEventBus.getInstance().post(PhoneChangedEvent)
                }

                override fun onExternalServiceAuth(service: VkOAuthService) {
                    // Falls back to "unknown" when the service has no info entry.
                    val serviceName = VkOAuthServiceInfo.fromService(service)?.getServiceName() ?: "unknown"
                    SuperappBridgeRegistry.getAnalyticsBridge()
                        .trackEvent("onExternalService_Click", mutableMapOf("service_name" to serviceName))
                }

                override fun onCancel() {
                    // Cancelling resets the silent-auth client and clears both pending and
                    // completed auth state.
                    getJalsaVelClient().reset()
                    AuthDataCache.setPendingState(null)
                    AuthDataCache.setCompletedState(null)
                }
            })
        // Runs in the background only when a session exists: it checks the user id, sends a user
        // analytics event for valid ids and refreshes the provider cache.
        executeWithSession { token ->
            validateUserInfo(token)
            if (UserIdUtils.isValid(token.userId)) {
                SuperappBridgeRegistry.getAnalyticsBridge()
                    .track(SuperappAnalyticsBridge.UserEvent.create(token.userId))
            }
            JalsaVelProvidersCache.refresh()
        }

        if (config.isLocalizationEnabled()) {
            LocalizationInitializer.init()
        }
        // Both jobs are queued on the executor, so initialize returns without waiting for them.
        cancelPendingAuthAsync()
        warmUpProfileAsync()
    }

    fun executeWithSession(action: (AccessToken) -> Unit) {
        // Key-value storage is refreshed before the session is read, so the action sees current
        // stored data; with no session the action is skipped.
        SuperappRuntime.getExecutor().execute {
            (getApiConfig().s() as? AuthKeyValueStorage)?.refresh()
            val session = loadCurrentSession() ?: return@execute
            action(session)
        }
    }

    fun initStatistics(context: Context) {
        RegistrationStat.init(context, null)

        // Read before the local val named config below shadows the property of the same name.
        val trustedHashConfig = config.getTrustedHashConfig()

        // Test mode reports to SAK only, while normal mode adds the service id from the trusted
        // hash config.
        val navConfig = if (SuperappRuntime.isTestMode()) {
            listOf(
                NavEntry("SAK")
            )
        } else {
            listOf(
                NavEntry("SAK"),
                NavEntry(trustedHashConfig.getServiceId())
            )
        }

        val eventSenders = if (SuperappRuntime.isTestMode()) {
            mutableMapOf<NavEntry, EventSender>(
                NavEntry("SAK") to SakEventSender()
            )
        } else {
            mutableMapOf<NavEntry, EventSender>(
                NavEntry("SAK") to SakEventSender(),
                NavEntry(trustedHashConfig.getServiceId()) to NavStatSender(trustedHashConfig.getServiceId())
            )
        }

        // One target gets its sender directly; several get a composite in navConfig order. For
        // example, a service id "S" gives CompositeEventSender(SakEventSender,
        // NavStatSender("S")), and any missing map entry falls back to SakEventSender.
        val eventHandler: EventSender = if (navConfig.size == 1) {
            eventSenders[navConfig.single()] ?: SakEventSender()
        } else {
            CompositeEventSender(
                *navConfig.map { eventSenders[it] ?: SakEventSender() }.toTypedArray()
            )
        }

        val config = StatConfigHolder.Config(
            sender = eventHandler,
            targets = navConfig,
            authStateProvider = { SuperappBridgeRegistry.getAuthBridge().isAuthorized() },
            params = trustedHashConfig.getStatParams(),
            errorLogger = {
                AppLogger2.e(it)
            }
        )
        // Extended stats must be enabled on the config before it is handed to init.
        if (isAnalyticsEnabled()) config.enableExtendedStats()
        StatConfigHolder.init(context, config)

        val eventFilter = if (SuperappRuntime.isTestMode()) {
            SakEventFilter()
        } else {
            // Outside test mode the service's own event filter is combined with the SAK filter.
            CompositeEventFilter(trustedHashConfig.getEventFilter(), SakEventFilter())
        }
        StatConfigHolder.setEventFilter(eventFilter)
    }

    fun isSessionValid(): Boolean {
        val session = loadCurrentSession()
        // A session that exists but reports isValid false counts as invalid.
        return session != null && session.isValid
    }

    private fun warmUpProfile() {
        // Profile loading is requested only when nothing is cached and the session is valid.
        if (getProfileInfo() == null) {
            if (isSessionValid()) {
                dependencies().loadProfileInfo().subscribeOnNext {
                    AppLogger2.log("Profile Info was warmed up")
                }
            }
        }
    }

    fun dropSessionConfig(): AuthAnalyticsHook? {
        config.getAnalyticsHook()
        return null
    }

    fun getAuthModel(): AuthModel {
        return config.getAuthModel()
    }

    fun notifyLoginState(): AuthHandle? {
        // A handle is created from the libverify controller only when verification is enabled; the
        // method returns null in every case.
        if (dependencies().getVerificationSettings().isEnabled()) {
            getSessionListener()?.create(getContext(), dependencies().getVerificationSettings().getInfo())
        }
        return null
    }

    fun getSessionListener(): AuthHandleFactory? {
        return config.getLibverifyController()
    }

    fun getJalsaVelHandler(): OAuthManager {
        return config.getOauthService()
    }

    fun isAuthEnabled(): Boolean {
        return config.isAutoFillEnabled()
    }

    fun getLanguageCode(): String {
        return toLanguageCode(getLanguage())
    }

    fun getProfileInfo(): ProfileInfo? {
        return getProfileStore().getProfile()
    }

    fun getSignUpScreens(): List<SignUpRouter.DataScreen> {
        return config.getSignUpDataScreens()
    }

    fun isAnalyticsEnabled(): Boolean {
        return config.isSilentTokenStatsEnabled()
    }

    fun getJalsaVelClient(): JalsaVelClient {
        return config.getSilentTokenExchanger()
    }

    fun getLanguage(): String {
        // Uses the client id from config, falling back to the API config value when it is null.
        return config.getClientId() ?: VKApiConfig.A.e()
    }

    fun loadCurrentSession(): AccessToken? {
        // Builds a one-account list from the stored token, labelled with the profile display name
        // or else the numeric user id (id 42 with no profile gives "42"), or an empty list when
        // nothing is stored. The value returned is the first entry after the account manager
        // syncs, which is not necessarily the stored token.
        val session = AccessToken.fromStorage(getApiConfig().s())
        val accounts = getAccountManager()
        val cachedAccounts = if (session != null) {
            val userId = session.userId
            val accessToken = session.accessToken
            val secret = session.secret
            val phone = getProfileInfo()?.displayName ?: session.userId.value.toString()
            val expiresInSec = session.expiresInSec
            val createdMs = session.createdMs
            val extra = AuthLib.getStringSupplier()?.get()
            listOf(
                AuthAccountManager.Account(
                    userId,
                    accessToken,
                    secret,
                    phone,
                    expiresInSec,
                    createdMs,
                    extra,
                    0
                )
            )
        } else {
            emptyList()
        }
        return accounts.syncAccounts(cachedAccounts).firstOrNull()
    }

    fun dependencies(): AccountAuthPresenter {
        return config.getAuthPresenter()
    }

    fun getSettingsProvider(): AuthUiDelegate {
        return config.getUiDelegate()
    }

    fun getContext(): Context {
        return config.getContext()
    }

    fun getApiConfig(): VKApiConfig {
        return config.getApiConfig()
    }

    fun createSdkConfig(context: Context): VKApiConfig {
        // Application context is used throughout so the config does not hold onto an activity.
        val applicationContext = context.applicationContext
        // The language is read once here, so the provider lambda keeps returning it even after the
        // app language changes.
        val languageProvider = LanguageProvider.currentLanguage()
        val userAgent = j_2.n(applicationContext)
        val okHttp = AuthApiValidationHandler(ValidationUiHandler(applicationContext))
        val logger = com.vk.api.sdk.utils.log.a_2(lazy { Logger.LogLevel.VERBOSE }, "VKSdkApi")
        val apiManager = y_2.a(AuthKeyValueStorage(applicationContext))

        // Device id and anonymous token provider are lazy, so they are created only on first use
        // by the SDK.
        val environment = lazy { DeviceIdProvider.getDeviceId(context) }
        val sslSocketFactoryProvider = lazy {
            com.vk.api.external.anonymous.b_2(context, AnonymousTokenStorage())
        }
        return VKApiConfig(
            context = applicationContext,
            appId = userAgent,
            validationHandler = okHttp,
            deviceId = environment,
            version = "5.211",
            logger = logger,
            langProvider = { languageProvider },
            keyValueStorage = apiManager,
            customApiEndpoint = { SuperappBridgeRegistry.getUiRouterBridge().getApiEndpoint() },
            anonymousTokenProvider = sslSocketFactoryProvider
        )
    }

    fun createCredentialsManager(config: AuthConfig): CredentialsManager? {
        // Returns null when phone support is disabled, leaving the library without a credentials
        // manager.
        return if (config.isPhoneEnabled()) {
            VkCredentialsManager(config.getContext())
        } else {
            null
        }
    }

    fun createAuthConfig(config: AuthConfig): AuthLibConfig {
        // One factory result supplies the session manager, storage and notifier, so all three
        // share the same instance set.
        val statFactory = SessionManagerFactory().createSessionManager(
            config.getContext(),
            { SuperappCore.getExecutors().createExecutor("vk-init-session-management-", 10) },
            { SuperappCore.getExecutors().getDefaultExecutor() },
            { SuperappCore.getExecutors().getDefaultExecutor() },
            { false }
        )

        return AuthLibConfig.Builder(config.getContext())
            .setClientInfo(config.getUiDelegate().getClientInfo())
            .setAuthPresenter(config.getAuthPresenter())
            .setUiDelegate(config.getUiDelegate())
            .setAuthFeatures(config.getAuthFeatures())
            .setExchangeTokenManager(ExchangeTokenManager(getContext()))
            .setLibverifyController(config.getLibverifyController())
            .setAuthActivityClass(VkClientAuthActivity::class.java)
            .setSignUpRouter(config.getSignUpRouter())
            .setOAuthSettings(config.getOAuthSettings())
            .setOauthService(config.getOauthService())
            .setValidationFactory { DefaultValidationController(it) }
            .setAuthStrategy(config.getAuthStrategy())
            .setCredentialsManagerProvider { createCredentialsManager(config) }
            .setSessionManager(statFactory.getManager())
            .setSessionStorage(statFactory.getStorage())
            .setSessionNotifier(statFactory.getNotifier())
            .build()
    }

    fun getExternalAuthMethod(): VkExternalServiceAuthMethod {
        return config.getExternalAuthMethod()
    }

    fun getProfileStore(): ProfileStore {
        return config.getProfileStore()
    }

    /**
     * Created once, on the first getAccountManager call, from the account store the presenter
     * returns at that moment; a store returned later is not picked up.
     */
    private val accountManagerLazy = lazy {
        AccountManagerFactory().create(dependencies().getAccountStore())
    }

    fun getAccountManager(): AuthAccountManager {
        return accountManagerLazy.value
    }
}
