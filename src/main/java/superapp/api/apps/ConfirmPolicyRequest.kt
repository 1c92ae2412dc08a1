/*
 * Sends apps.confirmPolicy for an app and returns true whenever parsing is reached, ignoring the
 * reply's content.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class ConfirmPolicyRequest(appId: Long) : RequestExecutor<Boolean>("apps.confirmPolicy") {
    init {
        putLongParam("app_id", appId)
    }

    override fun parseResponse(json: JSONObject): Boolean {
        return true
    }
}
