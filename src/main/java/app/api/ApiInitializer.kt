/*
 * Configures the API layer in initialize by passing a VKApiConfig, an ApiEnvironment and
 * PerformanceMonitor as the only listener to ApiConfig.configure. The HTTP client is not built
 * here: ApiHttpClientConfig reads and replaces the API client slot held by NetworkManager.
 * sendEvent is what ApiEnvironment's token refresh listener calls to hand new credentials to the
 * API manager.
 */
package app.api

import android.content.Context
import app.performance.PerformanceMonitor
import app.validation.PhoneValidationSettingsProvider
import com.vk.api.request.core.ApiConfig
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.ApiCredentials
import com.vk.api.sdk.ApiTokenStorage
import com.vk.api.sdk.utils.log.Logger
import com.vk.api.sdk.OkHttpProvider
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.apps.BuildInfo
import com.vk.core.network.NetworkManager
import com.vk.httpexecutor.api.NetworkClient
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import okhttp3.OkHttpClient

object ApiInitializer {
    fun initialize(context: Context) {
        ApiConfig.configure(
            config = VKApiConfig(
                context = context,
                accessToken = ApiTokenStorage(context),
                httpClientConfig = ApiHttpClientConfig(),
                logLevelProvider = com.vk.api.sdk.utils.log.TaggedLogger(
                    lazy { Logger.LogLevel.NONE },
                    BuildInfo.versionCode.toString()
                ),
                debugCycleCalls = lazy { false },
                phoneValidationSettingsProvider = lazy {
                    // The lambdas defer the lookups, so the API manager and current user id are
                    // fetched when the provider needs them rather than at configuration time.
                    PhoneValidationSettingsProvider(
                        { ApiConfig.getApiManager() },
                        { AccountBridgeHolder.getService().getUserId() },
                    )
                },
                superAppKitExpiresInReduceRatioProvider = {
                    FeatureToggles.getFeature(Features.Type.FEATURE_SUPERAPPKIT_EXPIRES_IN_REDUCE_RATIO)?.getJson()
                },
                oauthScreenOverrideProvider = LoginViewState::getXScreen
            ),
            env = ApiEnvironment(context),
            listeners = listOf(PerformanceMonitor)
        )
    }

    class ApiHttpClientConfig : OkHttpProvider() {

        override fun getClient(): OkHttpClient {
            return NetworkManager.getClient().getClient(NetworkClient.ClientType.CLIENT_API)
        }

        /**
         * Takes a builder from the current API client, lets the factory change it and installs the
         * result back in the same slot, so later getClient calls return the updated client.
         */
        override fun updateClient(factory: OkHttpProvider.BuilderUpdateFunction) {
            val client = NetworkManager.getClient()
            val type = NetworkClient.ClientType.CLIENT_API
            val builder = client.newBuilder(type)
            NetworkManager.getClient().setClient(type, factory.update(builder))
        }
    }

    fun sendEvent(n: ApiCredentials) {
        // Replaces the manager's credentials with a list holding just this entry.
        ApiConfig.getApiManager().setCredentials(listOf(n))
    }
}
