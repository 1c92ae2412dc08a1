/*
 * Singleton facade over a SuperAppConfig that setSdk stores, exposing session, credentials, API
 * config, state and host accessors. setSdk must run before any other call, because sdk is lateinit
 * and every accessor reaches it directly or through a lazy chain. The chain runs configLazy to
 * getCredentials to apiLazy to getSession to sessionLazy to sdk.getSession(). Lazy values are
 * cached on first read, so a later setSdk changes the direct sdk accessors but not those cached
 * values.
 */
package superapp.config

import app.host.HostManager
import com.vk.api.sdk.VKApiConfig
import com.vk.core.apps.BuildInfo
import sdkconfig.SuperAppConfig
import network.wrapper.ResponseHolder

object SuperAppApi {

    /**
     * Reading this before setSdk throws UninitializedPropertyAccessException.
     */
    private lateinit var sdk: SuperAppConfig

    private val sessionLazy = lazy { sdk.getSession() }
    private val apiLazy = lazy { getSession().getApi() }
    /**
     * Resolves the token service once from the cached config; later changes to that config field
     * are not seen.
     */
    private val tokenLazy = lazy { getCredentials().config.tokenService.value }
    private val configLazy = lazy { getCredentials().config }
    private val isLoggedIn = {
        hasAccessToken()
    }
    /**
     * Built once from the sdk context on first use; setVKHostInternal and observeLogin both go
     * through this same instance.
     */
    private val signerLazy = lazy { HostManager(sdk.getContext()) }
    private val clientLazy = lazy {
        ResponseHolder {
            getApiConfig().httpClient()
        }
    }

    /**
     * True only for builds that are debug and not beta.
     */
    fun isDebugBuild() = BuildInfo.isDebugBuild() && !BuildInfo.isBetaBuild()

    fun setAccessToken(accessToken: String) = getCredentials().setAccessToken(accessToken)

    fun setSdk(sdk: SuperAppConfig) {
        this.sdk = sdk
    }

    /**
     * A null token is treated as empty, so both null and "" give false.
     */
    fun hasAccessToken() = getCredentials().credentials.accessToken.value.orEmpty().isNotEmpty()

    fun isSdkAvailable() = sdk.isAvailable()

    fun setVKHostInternal(host: String) = getLoginStateFlow().changeHost(host)

    fun observeLogin(observer: (String) -> Unit) = getLoginStateFlow().addListener(observer)

    fun getSdkState() = sdk.getState()

    fun getHttpClientBuilder() = sdk.getHttp().getBuilder()

    fun getTokenService() = tokenLazy.value

    fun getApiVersion() = getApiConfig().version

    fun getAppKey() = getApiConfig().appKey

    fun getApiConfig() = configLazy.value

    /**
     * An empty custom endpoint falls back to the VKApiConfig default domain, and any non-empty
     * value is returned as is.
     */
    fun getApiBaseUrl(): String {
        val baseUrl = getApiConfig().customApiEndpoint.invoke()
        return if (baseUrl.isEmpty()) VKApiConfig.getDefaultApiDomain() else baseUrl
    }

    fun getCredentials() = apiLazy.value

    private fun getSession() = sessionLazy.value

    fun getUserAgent() = sdk.getState().userAgent.invoke()

    fun getContext() = sdk.getContext()

    /**
     * A getter rather than a stored value, so each access reads the current sdk.
     */
    val executorProvider get() = sdk.executorProvider

    fun isLoggedInState() = sdk.getState().isLoggedIn

    fun getDeviceId() = getApiConfig().deviceIdProvider.value

    fun getSdkSession() = sdk.getSdkSession()

    fun getLanguage() = getApiConfig().langProvider.value

    fun getAuthority() = sdk.getState().authority.invoke()

    fun getClientId() = sdk.getState().clientId.invoke()

    fun getAccountId() = sdk.getAccountId()

    fun getRefreshToken() = resolveRefreshToken()

    // The SDK is asked to refresh, but no token is handed back from here.
    fun resolveRefreshToken(): String? {
        sdk.refresh()
        return null
    }

    fun getSecret() = sdk.getState().secret.invoke()

    fun getListeners() = sdk.getProviders().all()

    fun getLoginStateFlow() = signerLazy.value
}
