/*
 * Sends apps.clearRecents, with platform only when it is non-null, and returns true without
 * reading the reply.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class ClearRecentsRequest(platform: String?) : RequestExecutor<Boolean>("apps.clearRecents") {
    init {
        if(platform != null){
            addStringParam("platform", platform)
        }
    }

    override fun parseResponse(json: JSONObject): Boolean {
        return true
    }
}
