package app.adid

import com.vk.api.request.core.ApiConfig

/**
 * The parameters every auth request carries besides its own: the device id of the configured API
 * environment, when it has one.
 */
class CommonAuthParams {

    fun buildParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        if (ApiConfig.isConfigured()) {
            ApiConfig.env.getDeviceId().takeIf { it.isNotEmpty() }?.let { params["device_id"] = it }
        }
        return params
    }

    fun params(): List<Pair<String, String>> = buildParams().toList()
}
