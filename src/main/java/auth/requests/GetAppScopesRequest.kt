/*
 * Requests auth.getAppScopes and turns each element of response.items into a VkAuthAppScope,
 * keeping the order the server sent.
 */
package auth.requests

import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class GetAppScopesRequest : RequestExecutor<List<VkAuthAppScope>>("auth.getAppScopes") {

    override fun parseResponse(json: JSONObject): List<VkAuthAppScope> {
        val result = mutableListOf<VkAuthAppScope>()
        val json = json.getJSONObject("response")
        val responseArray = json.getJSONArray("items")
        // If response or items is missing, org.json throws here instead of yielding an empty list.
        for (i in 0 until responseArray.length()) {
            result += VkAuthAppScope.fromJson(responseArray.getJSONObject(i))
        }
        return result
    }
}
