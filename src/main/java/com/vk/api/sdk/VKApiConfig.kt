package com.vk.api.sdk

import android.content.Context
import app.validation.PhoneValidationSettingsProvider
import com.vk.api.sdk.utils.log.Logger
import org.json.JSONObject

/**
 * The API client's configuration: the app's context and token store, where the HTTP client
 * comes from, the log level, and the providers the client asks when it needs them (phone
 * validation settings, the token lifetime reduce ratio of the super app kit, an OAuth screen
 * override). Also the API host requests go to when no other host is set.
 */
class VKApiConfig(
    val context: Context,
    val accessToken: ApiTokenStorage,
    val httpClientConfig: OkHttpProvider,
    val logLevelProvider: Logger,
    val debugCycleCalls: Lazy<Boolean>,
    val phoneValidationSettingsProvider: Lazy<PhoneValidationSettingsProvider>,
    val superAppKitExpiresInReduceRatioProvider: () -> JSONObject?,
    val oauthScreenOverrideProvider: () -> String?,
) {

    companion object {
        /**
         * The default API host. The client's own default is not in the tree; this is the API
         * host the app's code names (ApiHostStore).
         */
        const val DEFAULT_API_DOMAIN = "api.vkvideo.ru"

        @JvmStatic
        fun getDefaultApiDomain(): String = DEFAULT_API_DOMAIN
    }
}
