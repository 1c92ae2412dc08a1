package auth.requests

import app.adid.CommonAuthParams
import app.api.auth.VkAuthAppCredentials
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class GetCredentialsRequest(appId: Long) : RequestExecutor<List<VkAuthAppCredentials>>("auth.getCredentialsForApp") {
    init {
        addLongParam("app_id", appId)

        for ((parameter, value) in CommonAuthParams().buildParams()) {
            addParam(parameter, value)
        }
    }

    override fun parseResponse(json: JSONObject): List<VkAuthAppCredentials> {
        val response = json.getJSONObject("response")

        // A missing tokens array yields an empty list, and entries that are not objects become
        // null and are dropped, so [obj, 5, obj] gives two credentials.
        return response.optJSONArray("tokens")?.let { array ->
            List(array.length()) { i ->
                array.optJSONObject(i)?.let { VkAuthAppCredentials.fromJson(it) }
            }
                .filterNotNull()
        } ?: emptyList()
    }
}
