/*
 * Collects the authorization SDK's settings through a fluent Builder and turns them into one
 * immutable VkAuthConfig. Setters only store values. Validation, defaulting and object creation
 * all happen in build(). build() reads the device ID, builds the auth delegate first because its
 * appId feeds the API config, and then derives the API config, user storage, verification pieces,
 * legal links, sign-up screens and OAuth launcher. Four inputs are required: an auth delegate or
 * its data, UI data, legal links and the silent token exchanger. build() throws
 * IllegalStateException for the first one it finds missing. Other inputs fall back to defaults or
 * stay null.
 */
package com.vk.auth.main

import android.content.Context
import api.ApiConfig
import apiparams.ApiParamsProvider
import app.appkey.AppKeyProvider
import auth.AgreementLinks
import auth.AuthDefaults
import auth.AuthDelegate
import auth.AuthFlowConfig
import auth.AuthProcessFactory
import auth.AuthViewConfig
import auth.ClientUiInfo
import auth.DeviceIdStorage
import auth.LegalLinks
import auth.SignUpConfig
import auth.JalsaVelPicker
import auth.JalsaVelProvider
import auth.UserInfoStorage
import authcore.UserInfoStorageImpl
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.oauth.OAuthLauncher
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.verification.libverify.LibverifyControllerProviderImpl
import deviceid.DeviceIdProvider
import hosts.ExtraHostsProvider
import app.owner.OwnerConfig
import silentinfo.DefaultJalsaVelInfoSource
import silentinfo.JalsaVelInfoProvider
import silentinfo.JalsaVelInfoProviderImpl
import silentinfo.JalsaVelInfoSource
import silentinfo.JalsaVelProviderSettings
import wf0.g_2

/**
 * A class containing all the configuration of the authorization SDK.
 */
class VkAuthConfig private constructor(
    val context: Context,
    val authModel: AuthDelegate,
    val authUiManager: AuthViewConfig,
    val apiConfig: ApiConfig,
    val errorHandler: g_2<Throwable>?,
    val userInfoStorage: UserInfoStorage,
    val verificationController: AuthProcessFactory?,
    val clientId: String?,
    val legalInfoLinks: LegalLinks,
    val verificationProvider: JalsaVelInfoSource,
    val signUpScreens: List<SignUpRouter.DataScreen>,
    val oauthInfo: OAuthLauncher,
    val fastLoginEnabled: Boolean,
    val externalServiceAuthMethod: VkExternalServiceAuthMethod,
    val libverifyEnabled: Boolean,
    val jalsaVelPicker: JalsaVelPicker?,
    val silentTokenExchanger: JalsaVelProvider,
    val appKeyProvider: AppKeyProvider?,
    val jalsaVelEnabled: Boolean,
    val skipJalsaVel: Boolean,
    ownerParamsEnabled: Boolean,
    val authDefaults: AuthDefaults
) {

    /**
     * A builder for creating [VkAuthConfig]
     */
    class Builder(context: Context) {

        /**
         * Keeping only the application context stops the builder and the built config from holding
         * the Activity or other short-lived context passed in.
         */
        private val context: Context = context.applicationContext
        /**
         * Only read when authModel is null, because an explicitly set delegate takes precedence
         * over building one from this data.
         */
        private var authModelData: AuthModelData? = null
        private var authModel: AuthDelegate? = null
        private var authUiManager: AuthViewConfig? = null
        private var apiConfig: ApiConfig? = null
        /**
         * Silent auth and owner params are on unless changed. Fast login, libverify and
         * skipJalsaVel are off.
         */
        private var jalsaVelEnabled: Boolean = true
        private var errorHandler: g_2<Throwable>? = null
        private var userInfoStorage: UserInfoStorage? = null
        private var verificationController: AuthProcessFactory? = null
        private var clientId: String? = null
        /**
         * Read only when no ApiConfig was set, as the service name provider of the default API
         * config; if it is null, ApiConfig.getDefaultServiceName() is used instead.
         */
        private var serviceName: String? = null
        private var legalInfoLinks: LegalLinks? = null
        private var verificationProvider: JalsaVelInfoProvider? = null
        private var signUpScreens: List<SignUpRouter.DataScreen>? = null
        private var fastLoginEnabled: Boolean = false
        private var libverifyEnabled: Boolean = false
        private var jalsaVelPicker: JalsaVelPicker? = null
        private var silentTokenExchanger: JalsaVelProvider? = null
        private var appKeyProvider: AppKeyProvider? = null
        private var skipJalsaVel: Boolean = false
        private var useSessionApi: Boolean = false
        private var ownerParamsEnabled: Boolean = true
        private var externalServiceAuthMethod: VkExternalServiceAuthMethod =
            VkExternalServiceAuthMethod.NONE
        /**
         * Google and FB are offered by default and are handed to the OAuthLauncher created in
         * build().
         */
        private var oauthServices: Collection<VkOAuthService> =
            listOf(VkOAuthService.GOOGLE, VkOAuthService.FB)
        /**
         * Reaches the API only through ApiParamsProvider, together with ownerParamsEnabled, and
         * only when build() rebuilds the API config rather than reusing it unchanged.
         */
        private var ownerConfig: OwnerConfig = OwnerConfig.createDefault()
        private var authDefaults = AuthDefaults.createDefault()

        /**
         * Задаёт конфигуратор для rest api
         *
         * @param apiConfig - Конфигуратор для rest api
         */
        fun setApiConfig(apiConfig: ApiConfig): Builder {
            this.apiConfig = apiConfig
            return this
        }

        /**
         * Устанавливает данные для создания модели авторизации
         *
         * @param authModelData - требуемые данные
         * @see [AuthModelData]
         */
        fun setAuthModelData(authModelData: AuthModelData): Builder {
            this.authModelData = authModelData
            return this
        }

        /**
         * Устанавливаем данные для ui авторизации
         *
         * @param clientUiInfo - информация для отображения интерфейса входа
         * @see [ClientUiInfo]
         */
        fun setAuthUiManagerData(clientUiInfo: ClientUiInfo, lightScheme: Boolean): Builder {
            // Each call replaces earlier UI data, and buildAuthUiManager() fails if this was never
            // called.
            this.authUiManager = AuthViewConfig(clientUiInfo, lightScheme)
            return this
        }

        /**
         * Устанавливает [JalsaVelProvider], без которого конфигурация не собирается
         *
         * @param silentTokenExchanger - объект для обмена silent-токена
         */
        fun setSilentTokenExchanger(silentTokenExchanger: JalsaVelProvider): Builder {
            this.silentTokenExchanger = silentTokenExchanger
            return this
        }

        /**
         * Устанавливает ссылки для отображения информации по получению согласия на обработку персональных данных
         *
         * @param serviceUserAgreement - ссылка на соглашение пользователя
         * @param servicePrivacyPolicy - ссылка на политику конфиденциальности сервиса
         * @param vkPartnersUserAgreement - ссылка на пользовательское соглашение в части оказания сервисов ВК и его партнеров
         */
        fun setAgreementInfoLinks(
            serviceUserAgreement: String,
            servicePrivacyPolicy: String,
            vkPartnersUserAgreement: String?
        ): Builder {
            // A later call replaces these links, while the partner agreement may be null;
            // buildLegalInfoLinks() throws if this was never called.
            this.legalInfoLinks = LegalLinks(
                serviceUserAgreement,
                servicePrivacyPolicy,
                vkPartnersUserAgreement
            )
            return this
        }

        /**
         * Устанавливает провайдер данных для silent auth
         *
         * @param provider - провайдер
         */
        fun setVerificationProvider(provider: JalsaVelInfoProvider): Builder {
            // In build() this provider receives a JalsaVelProviderSettings.Config and is then
            // wrapped in DefaultJalsaVelInfoSource, so callers never get the raw provider back
            // from the config.
            this.verificationProvider = provider
            return this
        }

        /**
         * Включает или отключает использование методов авторизации, предоставленных VkExternalServiceAuth
         */
        fun setExternalServiceAuthMethod(method: VkExternalServiceAuthMethod): Builder {
            // Any value other than NONE also makes build() add an ExtraHostsProvider to the
            // verification provider's config.
            this.externalServiceAuthMethod = method
            return this
        }

        /**
         * Если включено и задан [ApiConfig], он используется без изменений
         */
        fun setUseSessionApi(useSessionApi: Boolean): Builder {
            this.useSessionApi = useSessionApi
            return this
        }

        private fun buildAuthModel(): AuthDelegate {
            // Fails only when neither a ready delegate nor its data exists; when both are present,
            // the ready delegate wins.
            if (authModel == null && authModelData == null) {
                throw IllegalStateException("AuthModel wasn't set. Call setAuthModel or setAuthModelData")
            }
            // The !! cannot fail here, because reaching this point with authModel null means the
            // check above found authModelData non-null.
            return authModel ?: AuthDelegate(context, authModelData!!)
        }

        private fun buildAuthUiManager(): AuthViewConfig {
            return authUiManager
                ?: throw IllegalStateException("AuthUiManager wasn't set. Call setAuthUiManager or setAuthUiManagerData")
        }

        private fun buildSilentTokenExchanger(): JalsaVelProvider {
            return silentTokenExchanger
                ?: throw IllegalStateException("VkSilentTokenExchanger wasn't set. Call setSilentTokenExchanger")
        }

        /**
         * When skipJalsaVel is set, the links are rebuilt as AgreementLinks, copying all three
         * agreement links plus vkPartnersPrivacyPolicy.
         */
        private fun buildLegalInfoLinks(): LegalLinks {
            var links = legalInfoLinks
                ?: throw IllegalStateException("Legal info links wasn't set. Call setLegalInfoLinks()")
            // Both objects hold the same four links, so only the resulting type differs from the
            // links that were set.
            if (skipJalsaVel) {
                links = AgreementLinks(
                    links.serviceUserAgreement,
                    links.servicePrivacyPolicy,
                    links.vkPartnersUserAgreement
                ).apply { vkPartnersPrivacyPolicy = links.vkPartnersPrivacyPolicy }
            }
            return links
        }

        /**
         * Builds a new [VkAuthConfig] instance based on this [Builder] pattern
         */
        fun build(): VkAuthConfig {
            // The storage is passed to init on every build() before the ID is read, and the ID is
            // then used for the session-key check and the API config.
            val deviceId = DeviceIdProvider.apply {
                init(DeviceIdStorage(context))
            }.getDeviceId(context)
            var sessionKey = apiConfig?.sessionKey?.value
            val fallbackSessionKey = apiConfig?.fallbackSessionKey?.value
            // A session key equal to the device ID is swapped for the fallback: with sessionKey
            // "abc", deviceId "abc" and a fallback of null, the key sent on becomes null.
            if (sessionKey == deviceId) {
                sessionKey = fallbackSessionKey
            }

            val authModel = buildAuthModel()
            // Because of operator precedence, setServiceNameProvider applies only to the default
            // config's builder. A caller-supplied config keeps its own service name, while appId,
            // device ID, params provider and session key are overwritten in both cases.
            val apiConfig = if (useSessionApi && apiConfig != null) {
                // The shortcut skips every override, so the device ID, the adjusted session key
                // and the owner params are not applied to this config.
                apiConfig!!
            } else {
                (apiConfig?.newBuilder() ?: VkAuth.getDefaultApiConfig(context).newBuilder()
                    .setServiceNameProvider { serviceName ?: ApiConfig.getDefaultServiceName() })
                    .setAppId(authModel.appId)
                    .setDeviceId(deviceId)
                    .setParamsProvider(ApiParamsProvider(context, ownerParamsEnabled, ownerConfig))
                    .setSessionKey(sessionKey)
                    .build()
            }
            val authUiManager = buildAuthUiManager()
            val userInfoStorage =
                userInfoStorage ?: UserInfoStorageImpl(context)
            // If constructing the libverify controller throws, runCatching turns that into null
            // instead of failing build().
            val verificationController =
                verificationController ?: runCatching { LibverifyControllerProviderImpl() }
                    .getOrNull()
            val legalInfoLinks = buildLegalInfoLinks()
            val verificationProvider =
                verificationProvider ?: JalsaVelInfoProviderImpl(context)
            // NONE gets the plain config, while every other external method also gets the extra
            // hosts provider.
            val configuration =
                if (externalServiceAuthMethod == VkExternalServiceAuthMethod.NONE) {
                    JalsaVelProviderSettings.Config(context)
                } else {
                    JalsaVelProviderSettings.Config(context, extraHosts = ExtraHostsProvider(context))
                }
            verificationProvider.setConfig(configuration)
            // A list set earlier is kept as it is, even if empty; only a null list is replaced by
            // the defaults.
            val dataScreens = signUpScreens ?: SignUpConfig.getDefaultDataScreens()
            // The OAuth launcher always targets VkClientAuthActivity.OauthActivity with the chosen
            // service collection.
            val oauthInfo =
                OAuthLauncher(context, VkClientAuthActivity.OauthActivity::class.java, oauthServices)
            // This is checked after setConfig has already run on the verification provider, so a
            // missing exchanger fails build() after that side effect.
            val silentTokenExchanger = buildSilentTokenExchanger()

            // The verification provider is wrapped here, and ownerParamsEnabled is passed in as a
            // plain constructor argument, not as a stored property.
            return VkAuthConfig(
                context = context,
                authModel = authModel,
                authUiManager = authUiManager,
                apiConfig = apiConfig,
                errorHandler = errorHandler,
                userInfoStorage = userInfoStorage,
                verificationController = verificationController,
                clientId = clientId,
                legalInfoLinks = legalInfoLinks,
                verificationProvider = DefaultJalsaVelInfoSource(verificationProvider),
                signUpScreens = dataScreens,
                oauthInfo = oauthInfo,
                fastLoginEnabled = fastLoginEnabled,
                externalServiceAuthMethod = externalServiceAuthMethod,
                libverifyEnabled = libverifyEnabled,
                jalsaVelPicker = jalsaVelPicker,
                silentTokenExchanger = silentTokenExchanger,
                appKeyProvider = appKeyProvider,
                jalsaVelEnabled = jalsaVelEnabled,
                skipJalsaVel = skipJalsaVel,
                ownerParamsEnabled = ownerParamsEnabled,
                authDefaults = authDefaults
            )
        }
    }

    /**
     * Используется для создания [AuthDelegate]
     *
     * @param clientSecret - секретный ключ приложения
     * @param libverifyInfo - информация, необходимая для libverify
     */
    class AuthModelData(
        val clientSecret: String,
        val libverifyInfo: AuthFlowConfig,
        val isJalsaVelAllowed: Boolean = false,
        val isPhoneAllowed: Boolean = false,
        val isEmailAllowed: Boolean = false
    )
}
