/*
 * Collects the settings, services and callbacks the auth flow needs into one AuthConfig, which can
 * only be built through its nested Builder. Callers set values on the Builder. build() then checks
 * the required values, fills defaults for the rest, derives the final API config from the device
 * id and the auth model's app id, configures the JalsaVel provider and passes everything to the
 * private constructor. After that, the AuthConfig getters return the stored values unchanged.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.VKApiConfig
import com.vk.auth.external.ExternalServiceAppsProvider
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.WebSilentTokenExchanger
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.verification.libverify.LibverifyControllerProviderImpl
import com.vk.core.util.DeviceIdProvider
import com.vk.jalsavel.client.DefaultJalsaVelProvider
import com.vk.jalsavel.client.JalsaVelProvider
import com.vk.jalsavel.client.JalsaVelProviderOptions
import com.vk.jalsavel.client.JalsaVelSession
import com.vk.jalsavel.client.JalsaVelSessionAdapter

/**
 * The constructor is private, so every instance comes from Builder.build(), which resolves
 * defaults and required values before passing them in.
 */
class AuthConfig private constructor(
    private val context: Context,
    private val authModel: ClientHolder,
    private val authUiManager: SessionProviderCallback,
    private val apiConfig: VKApiConfig,
    private val onError: ra0.e_2<Throwable>?,
    private val trackerProvider: SessionStore,
    private val authHelper: AccountsRepository?,
    private val libverifyController: ScopesManager?,
    private val clientId: String?,
    private val legalInfoLinks: TermsInfo,
    private val jalsaVelClient: JalsaVelSession,
    private val signUpDataScreens: List<SignUpRouter.DataScreen>,
    private val oauthService: VkOAuthManager,
    private val autoFillEnabled: Boolean,
    private val externalAuthMethod: VkExternalServiceAuthMethod,
    private val fastLoginEnabled: Boolean,
    analyticsHook: AnalyticsHook?,
    private val silentTokenExchanger: SilentTokenExchanger,
    private val statsTracker: rz.a_2?,
    private val debugMode: Boolean,
    private val browserAuthEnabled: Boolean,
    private val skipBackendCheck: Boolean,
    private val authHooks: AuthHooks,
    private val silentTokenStatsEnabled: Boolean,
    private val trustedHashConfig: TrustedHashConfig,
    private val phoneEnabled: Boolean
) {

    fun isFastLoginEnabled(): Boolean {
        return fastLoginEnabled
    }

    fun getApiConfig(): VKApiConfig {
        return apiConfig
    }

    fun getContext(): Context {
        return context
    }

    fun getAuthModel(): ClientHolder {
        return authModel
    }

    fun getAuthUiManager(): SessionProviderCallback {
        return authUiManager
    }

    fun getLegalInfoLinks(): TermsInfo {
        return legalInfoLinks
    }

    fun getTrackerProvider(): SessionStore {
        return trackerProvider
    }

    fun isPhoneEnabled(): Boolean {
        return phoneEnabled
    }

    fun isDebugMode(): Boolean {
        return debugMode
    }

    fun getExternalAuthMethod(): VkExternalServiceAuthMethod {
        return externalAuthMethod
    }

    fun getAnalyticsHook(): AnalyticsHook? {
        return null
    }

    fun getLibverifyController(): ScopesManager? {
        return libverifyController
    }

    fun getOauthService(): VkOAuthManager {
        return oauthService
    }

    fun getStatsTracker(): rz.a_2? {
        return statsTracker
    }

    fun getOnError(): ra0.e_2<Throwable>? {
        return onError
    }

    fun getSignUpDataScreens(): List<SignUpRouter.DataScreen> {
        return signUpDataScreens
    }

    fun getJalsaVelClient(): JalsaVelSession {
        return jalsaVelClient
    }

    fun getSilentTokenExchanger(): SilentTokenExchanger {
        return silentTokenExchanger
    }

    fun getTrustedHashConfig(): TrustedHashConfig {
        return trustedHashConfig
    }

    fun isSilentTokenStatsEnabled(): Boolean {
        return silentTokenStatsEnabled
    }

    fun getAuthHelper(): AccountsRepository? {
        return authHelper
    }

    fun getClientId(): String? {
        return clientId
    }

    fun isAutoFillEnabled(): Boolean {
        return autoFillEnabled
    }

    fun isBrowserAuthEnabled(): Boolean {
        return browserAuthEnabled
    }

    /**
     * Data for the auth model when no ClientHolder is assigned: buildAuthModel() passes it to
     * ClientHolder together with the context. All three flags default to false.
     */
    class LoginOptions(
        private val name: String,
        private val type: SignUpConfig,
        private val isFirstEnabled: Boolean = false,
        private val isSecondEnabled: Boolean = false,
        private val isThirdEnabled: Boolean = false
    ) {
        fun getName(): String = name
        fun isFirstEnabled(): Boolean = isFirstEnabled
        fun getType(): SignUpConfig = type
        fun isSecondEnabled(): Boolean = isSecondEnabled
        fun isThirdEnabled(): Boolean = isThirdEnabled
    }

    /**
     * Mutable collector of settings. Fields with private setters change only through the set*
     * methods, while the public vars can be assigned directly. Nothing is checked until build().
     */
    class Builder(context: Context) {
        var silentTokenStatsEnabled: Boolean = false
            private set
        var useInternalTokenExchanger: Boolean = false
        var authModel: ClientHolder? = null
        var loginOptions: LoginOptions? = null
            private set
        var authUiManager: SessionProviderCallback? = null
        var apiConfig: VKApiConfig? = null
            private set
        var useProvidedApiConfig: Boolean = false
            private set
        var onError: ra0.e_2<Throwable>? = null
        var trackerProvider: SessionStore? = null
        var authHelper: AccountsRepository? = null
            private set
        var libverifyController: ScopesManager? = null
        var clientId: String? = null
            private set
        var sid: String? = null
            private set
        var legalInfoLinks: TermsInfo? = null
            private set
        var jalsaVelClient: JalsaVelProvider? = null
            private set
        var signUpDataScreens: List<SignUpRouter.DataScreen>? = null
        var autoFillEnabled: Boolean = false
        var fastLoginEnabled: Boolean = false
            private set
        var silentTokenExchanger: SilentTokenExchanger? = null
            private set
        var statsTracker: rz.a_2? = null
        var browserAuthEnabled: Boolean = false
        val context: Context
        /**
         * The OAuth services handed to VkOAuthManager in build(). Defaults to GOOGLE and FAKE_VK.
         */
        var oauthServices: Collection<VkOAuthService> = setOf(VkOAuthService.GOOGLE, VkOAuthService.FAKE_VK)
        var externalAuthMethod: VkExternalServiceAuthMethod = VkExternalServiceAuthMethod.NONE
            private set
        /**
         * Defaults to true, as do skipBackendCheck and phoneEnabled, so callers have to switch
         * them off explicitly.
         */
        var debugMode: Boolean = true
            private set
        var skipBackendCheck: Boolean = true
            private set
        var authHooks: AuthHooks = AuthHooks.Companion.getDefault()
        var hostSettings: hl.a_2 = hl.a_2.c.a()
        var trustedHashConfig: TrustedHashConfig = TrustedHashConfig.getDefault()
            private set
        var phoneEnabled: Boolean = true

        init {
            // Keeps the application context, so neither the builder nor the built config holds on
            // to the context passed in, such as an Activity.
            this.context = context.applicationContext
        }

        fun setFastLoginEnabled(fastLoginEnabled: Boolean): Builder {
            this.fastLoginEnabled = fastLoginEnabled
            return this
        }

        /**
         * An explicitly assigned authModel wins; otherwise one is created from loginOptions.
         * Throws IllegalStateException only when both are null.
         */
        fun buildAuthModel(): ClientHolder {
            val currentAuthModel = authModel
            if (currentAuthModel == null && loginOptions == null) {
                throw IllegalStateException("AuthModel wasn't set. Call setAuthModel or setAuthModelData")
            }
            return currentAuthModel ?: ClientHolder(context, loginOptions)
        }

        /**
         * Required with no default, so build() fails here unless authUiManager was assigned or
         * setAuthUiManagerData was called.
         */
        fun requireAuthUiManager(): SessionProviderCallback {
            return authUiManager
                ?: throw IllegalStateException("AuthUiManager wasn't set. Call setAuthUiManager or setAuthUiManagerData")
        }

        /**
         * Required value. With browserAuthEnabled, the links are copied into a
         * TransformedLegalInfoLinks with the same title, terms, privacy and extra links, whose
         * title getter is overridden. Otherwise the stored TermsInfo is returned as is.
         */
        fun buildLegalInfoLinks(): TermsInfo {
            var links = legalInfoLinks ?: throw IllegalStateException("Legal info links wasn't set. Call setLegalInfoLinks()")
            if (browserAuthEnabled) {
                val transformedLinks = TransformedLegalInfoLinks(links.getTitle(), links.getTermsLink(), links.getPrivacyLink())
                transformedLinks.setExtraLinks(links.getExtraLinks())
                links = transformedLinks
            }
            return links
        }

        /**
         * The built-in WebSilentTokenExchanger is chosen only when useInternalTokenExchanger is
         * true and the external method is WEB. For example, method NONE with the flag on still
         * needs setSilentTokenExchanger, or this throws.
         */
        fun buildSilentTokenExchanger(): SilentTokenExchanger {
            if (useInternalTokenExchanger && externalAuthMethod == VkExternalServiceAuthMethod.WEB) {
                return WebSilentTokenExchanger()
            }
            return silentTokenExchanger
                ?: throw IllegalStateException("VkSilentTokenExchanger wasn't set. Call setSilentTokenExchanger")
        }

        /**
         * Resolves values in a fixed order, so a missing auth model is reported before a missing
         * UI manager, missing legal links or a missing token exchanger. Device id registration
         * runs first and is not undone if a later check throws.
         */
        fun build(): AuthConfig {
            DeviceIdProvider.init(DeviceIdStorage(context))
            val deviceId = DeviceIdProvider.getDeviceId(context)
            // Both values stay null when apiConfig is unset.
            var configValue = apiConfig?.p()?.value
            val fallbackConfigValue = apiConfig?.r()?.value
            // the second config value is used when the first one equals the device id
            if (configValue == deviceId) {
                // For example, if the first value is the same string as the device id, the second
                // value replaces it, even when that second value is null.
                configValue = fallbackConfigValue
            }

            val finalAuthModel = buildAuthModel()

            val providedApiConfig = apiConfig
            // The given config is used unchanged only when useProvidedApiConfig is true and
            // apiConfig is set. Setting the flag without a config still builds a new one from
            // defaults.
            val finalApiConfig = if (!useProvidedApiConfig || providedApiConfig == null) {
                // Starts from the given config's builder when there is one. Otherwise it starts
                // from the default config for this context, with a lambda that returns sid, or
                // VKApiConfig.A.a() when sid is null.
                val configBuilder = apiConfig?.a()
                    ?: DefaultApiConfigProvider.createApiConfig(context).a().b { sid ?: VKApiConfig.A.a() }
                // Passes in the app id of the resolved auth model, which is why buildAuthModel()
                // runs above. It also passes the device id, an el.a_2 built from skipBackendCheck,
                // hostSettings and ChooseHostFeature, and the possibly swapped config value.
                configBuilder.c(finalAuthModel.getAppId())
                    .d(deviceId)
                    .h(el.a_2(context, skipBackendCheck, hostSettings, ChooseHostFeature))
                    .e(configValue)
                    .a()
            } else {
                providedApiConfig
            }

            val finalAuthUiManager = requireAuthUiManager()

            // Falls back to a DefaultSessionStore when none was assigned.
            val finalTrackerProvider = trackerProvider ?: DefaultSessionStore(context)

            var finalLibverifyController = libverifyController
            // Optional dependency. When none was assigned, a LibverifyControllerProviderImpl is
            // tried, and any Throwable from its construction leaves the controller null instead of
            // failing build().
            if (finalLibverifyController == null) {
                var providerImpl: LibverifyControllerProviderImpl? = null
                try {
                    providerImpl = LibverifyControllerProviderImpl()
                } catch (e: Throwable) {
                    // the controller stays null when the provider can't be created
                }
                finalLibverifyController = providerImpl as ScopesManager?
            }

            val finalLegalInfoLinks = buildLegalInfoLinks()

            // setConfig below is applied to this provider, so a provider passed through
            // setJalsaVelClient has its config replaced.
            val finalJalsaVelClient = jalsaVelClient ?: DefaultJalsaVelProvider(context)
            // The ExternalServiceAppsProvider is attached for every external method other than
            // NONE, for example WEB.
            val jalsaVelConfig = if (externalAuthMethod == VkExternalServiceAuthMethod.NONE) {
                JalsaVelProviderOptions.Config(context)
            } else {
                val externalProvider = ExternalServiceAppsProvider(context)
                JalsaVelProviderOptions.Config(context, externalProvider = externalProvider)
            }
            finalJalsaVelClient.setConfig(jalsaVelConfig)

            // Falls back to PHONE, NAME, PASSWORD. Unlike SignUpScreenOrder.Builder, this path
            // makes no duplicate check.
            val finalSignUpDataScreens = signUpDataScreens ?: SignUpScreenOrder.getDefaultOrder()
            // A new VkOAuthManager is created on each build() call, tied to
            // VkClientAuthActivity.OauthActivity and the chosen oauthServices.
            val oauthManager = VkOAuthManager(context, VkClientAuthActivity.OauthActivity::class.java, oauthServices)
            val finalSilentTokenExchanger = buildSilentTokenExchanger()

            // Wraps the configured JalsaVel provider in a JalsaVelSessionAdapter. The other
            // arguments go in as resolved above or as set on the builder.
            return AuthConfig(
                context = context,
                authModel = finalAuthModel,
                authUiManager = finalAuthUiManager,
                apiConfig = finalApiConfig,
                onError = onError,
                trackerProvider = finalTrackerProvider,
                authHelper = authHelper,
                libverifyController = finalLibverifyController,
                clientId = clientId,
                legalInfoLinks = finalLegalInfoLinks,
                jalsaVelClient = JalsaVelSessionAdapter(finalJalsaVelClient),
                signUpDataScreens = finalSignUpDataScreens,
                oauthService = oauthManager,
                autoFillEnabled = autoFillEnabled,
                externalAuthMethod = externalAuthMethod,
                fastLoginEnabled = fastLoginEnabled,
                analyticsHook = null,
                silentTokenExchanger = finalSilentTokenExchanger,
                statsTracker = statsTracker,
                debugMode = debugMode,
                browserAuthEnabled = browserAuthEnabled,
                skipBackendCheck = skipBackendCheck,
                authHooks = authHooks,
                silentTokenStatsEnabled = silentTokenStatsEnabled,
                trustedHashConfig = trustedHashConfig,
                phoneEnabled = phoneEnabled
            )
        }

        /**
         * Takes effect only when apiConfig is also set; see build().
         */
        fun setUseProvidedApiConfig(useProvidedApiConfig: Boolean): Builder {
            this.useProvidedApiConfig = useProvidedApiConfig
            return this
        }

        fun setSkipBackendCheck(skipBackendCheck: Boolean): Builder {
            this.skipBackendCheck = skipBackendCheck
            return this
        }

        /**
         * Its values feed the device id comparison in build(). Unless useProvidedApiConfig is
         * true, it serves only as the starting builder for a new config.
         */
        fun setApiConfig(apiConfig: VKApiConfig?): Builder {
            this.apiConfig = apiConfig
            return this
        }

        /**
         * Read only when no apiConfig is set, through the lambda given to the default config.
         */
        fun setSid(sid: String?): Builder {
            this.sid = sid
            return this
        }

        /**
         * Used only if authModel itself stays null.
         */
        fun setAuthModelData(loginOptions: LoginOptions?): Builder {
            this.loginOptions = loginOptions
            return this
        }

        /**
         * Replaces any authUiManager assigned earlier.
         */
        fun setAuthUiManagerData(data: AuthUiManagerData, enabled: Boolean): Builder {
            authUiManager = SessionProviderCallback(data, enabled)
            return this
        }

        /**
         * Returns Unit, so unlike most setters it can't be chained. The same holds for
         * setSilentTokenStatsEnabled.
         */
        fun setTrustedHashConfig(config: TrustedHashConfig) {
            trustedHashConfig = config
        }

        /**
         * Affects build() in two places: whether an ExternalServiceAppsProvider is attached, and
         * whether the internal token exchanger can be chosen.
         */
        fun setExternalAuthMethod(externalAuthMethod: VkExternalServiceAuthMethod): Builder {
            this.externalAuthMethod = externalAuthMethod
            return this
        }

        /**
         * Builds a plain TermsInfo. build() wraps it when browserAuthEnabled is true.
         */
        fun setLegalInfoLinks(title: String, termsLink: String, privacyLink: String): Builder {
            legalInfoLinks = TermsInfo(title, termsLink, privacyLink)
            return this
        }

        fun setDebugMode(debugMode: Boolean): Builder {
            this.debugMode = debugMode
            return this
        }

        fun setJalsaVelClient(jalsaVelClient: JalsaVelProvider?): Builder {
            this.jalsaVelClient = jalsaVelClient
            return this
        }

        /**
         * Passing null makes build() throw unless useInternalTokenExchanger is true and the
         * external method is WEB.
         */
        fun setSilentTokenExchanger(silentTokenExchanger: SilentTokenExchanger?): Builder {
            this.silentTokenExchanger = silentTokenExchanger
            return this
        }

        fun setSilentTokenStatsEnabled(silentTokenStatsEnabled: Boolean) {
            this.silentTokenStatsEnabled = silentTokenStatsEnabled
        }

        fun setAuthHelper(authHelper: AccountsRepository?): Builder {
            this.authHelper = authHelper
            return this
        }

        fun setClientId(clientId: String?): Builder {
            this.clientId = clientId
            return this
        }
    }
}
