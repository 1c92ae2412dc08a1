package auth.requests

import app.api.auth.VkAuthJalsaVelProvider
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class GetJalsaVelProvidersRequest : RequestExecutor<List<VkAuthJalsaVelProvider>>("auth.getJalsaVelProviders") {

    /**
     * Array entries that are not JSON objects are skipped.
     */
    override fun parseResponse(json: JSONObject): List<VkAuthJalsaVelProvider> {
        return json.getJSONArray("response")
            ?.let { arr ->
                ArrayList<VkAuthJalsaVelProvider>(arr.length()).apply {
                    for (i in 0 until arr.length()) {
                        arr.optJSONObject(i)?.let { json ->
                            add(VkAuthJalsaVelProvider.fromJson(json))
                        }
                    }
                }
            } ?: emptyList()

    }
}
