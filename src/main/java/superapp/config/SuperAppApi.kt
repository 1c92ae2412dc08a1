package superapp.config

import app.host.HostManager
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.utils.k_2
import com.vk.core.apps.BuildInfo
import integration.SuperAppConfig
import network.wrapper.ResponseHolder

object SuperAppApi {

    private lateinit var sdk: SuperAppConfig

    private val sessionLazy = lazy { sdk.getSession() }
    private val apiLazy = lazy { getSession().getApi() }
    private val tokenLazy = lazy { getCredentials().l().e().value }
    private val configLazy = lazy { getCredentials().l() }
    private val isLoggedIn = {
        hasAccessToken()
    }
    private val signerLazy = lazy { HostManager(sdk.getContext()) }
    private val clientLazy = lazy {
        ResponseHolder {
            getApiConfig().z().a()
        }
    }

    fun isDebugBuild() = BuildInfo.s() && !BuildInfo.n()

    fun setAccessToken(accessToken: String) = getCredentials().s(accessToken)

    fun setSdk(sdk: SuperAppConfig) {
        this.sdk = sdk
    }

    fun hasAccessToken() = k_2.a(getCredentials().n().l().value).isNotEmpty()

    fun isSdkAvailable() = sdk.isAvailable()

    fun addLoginListener(clientId: String) = getLoginStateFlow().changeHost(clientId)

    fun observeLogin(observer: (String) -> Unit) = getLoginStateFlow().addListener(observer)

    fun getSdkState() = sdk.getState()

    fun getHttpClientBuilder() = sdk.getHttp().getBuilder()

    fun getTokenService() = tokenLazy.value

    fun getApiVersion() = getApiConfig().i()

    fun getAppKey() = getApiConfig().j()

    fun getApiConfig() = configLazy.value

    fun getApiBaseUrl(): String {
        val baseUrl = getApiConfig().m().invoke()
        return if (baseUrl.isEmpty()) VKApiConfig.A.b() else baseUrl
    }

    fun getCredentials() = apiLazy.value

    private fun getSession() = sessionLazy.value

    fun getUserAgent() = sdk.getState().userAgent.invoke()

    fun getContext() = sdk.getContext()

    fun isLoggedInState() = sdk.getState().isLoggedIn

    fun getDeviceId() = getApiConfig().p().value

    fun getSdkSession() = sdk.getSdkSession()

    fun getLanguage() = getApiConfig().r().value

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
