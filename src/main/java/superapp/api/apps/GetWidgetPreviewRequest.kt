/*
 * Requests appWidgets.getWidgetPreview for a group, an app, a widget code and a type, and returns
 * the raw response object without parsing it.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class GetWidgetPreviewRequest(groupId: Long, appId: Long, code: String, type: String) : RequestExecutor<JSONObject>("appWidgets.getWidgetPreview") {
    init {
        addLongParam("group_id", groupId)
        addLongParam("app_id", appId)
        addStringParam("code", code)
        addStringParam("type", type)
    }

    override fun parseResponse(json: JSONObject): JSONObject = json.getJSONObject("response")
}
