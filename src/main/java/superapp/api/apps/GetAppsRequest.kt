/*
 * Loads one app through apps.get with extended set to 1 for the android platform, adding ref and
 * app_fields only when they are non-null.
 */
package superapp.api.apps

import com.vk.superapp.api.dto.app.AppFields
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

@Suppress("unused")
class GetAppsRequest(appId: Long, ref: String? = null, fields: List<AppFields>? = null) :
    RequestExecutor<WebApiApplication>("apps.get") {
    init {
        putLongParam("app_id", appId)
        putIntParam("extended", 1)
        putStringParam("platform", "android")
        if(ref != null)
            putStringParam("ref", ref)

        if(fields != null)
            // Each AppFields entry contributes its value to the list.
            putListParam("app_fields", fields.map { it.value })

    }

    override fun parseResponse(json: JSONObject): WebApiApplication {
        // Only the first entry of items is parsed; an empty items array throws.
        return WebApiApplication.parse(json.getJSONObject("response").getJSONArray("items").getJSONObject(0))
    }
}
