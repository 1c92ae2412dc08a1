/*
 * Fetches apps.getActionMenuApps for an app and returns the menu title together with the apps
 * listed under items.
 */
package superapp.api.apps

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject
import superapp.api.results.ActionMenuApps

class GetActionMenuAppsRequest(appId: Int) : RequestExecutor<ActionMenuApps>("apps.getActionMenuApps") {
    init{
        addIntParam("app_id", appId)
    }

    override fun parseResponse(json: JSONObject): ActionMenuApps {
        val response = json.getJSONObject("response")
        val array = response.getJSONArray("items")
        val items = ArrayList<WebApiApplication>(array.length())
        for (i in 0 until array.length()) {
            // Items that are not objects are skipped, but an object item without an app field
            // throws.
            val arrayItem = array.optJSONObject(i)
            if (arrayItem != null) {
                items.add(WebApiApplication.parse(arrayItem.getJSONObject("app")))
            }
        }

        // A missing title becomes an empty string instead of an error.
        return ActionMenuApps(response.optString("title", ""), items)
    }
}
