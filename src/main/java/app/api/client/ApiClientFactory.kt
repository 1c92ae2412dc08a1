/*
 * Builds an API client on each call: the default factory reads a fresh VKApiConfig from its
 * provider, wraps it in ApiExternalClient, runs the optional configure hook, and only then returns
 * it.
 */
package app.api.client

import com.vk.api.external.ApiExternalClient
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.q_2

abstract class ApiClientFactory {
    abstract fun createApi(): q_2

    class DefaultApiClientFactory(
        private val configProvider: () -> VKApiConfig,
        private val configure: (q_2) -> Unit = {},
    ) : ApiClientFactory() {
        override fun createApi(): q_2 {
            val config = configProvider()
            val api = ApiExternalClient(config)
            configure(api)
            return api
        }
    }
}
