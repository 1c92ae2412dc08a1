/*
 * Calls apps.getGroupsList for one app id and turns the reply's items into a list of
 * AppsGroupsContainer.
 */
package apps.api

import com.vk.api.base.ApiRequest
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import org.json.JSONObject

class AppsGroupsListRequest(
    appId: Int
) : ApiRequest<List<AppsGroupsContainer>>("apps.getGroupsList") {

    init {
        addParam("app_id", appId)
    }

    override fun parse(json: JSONObject): List<AppsGroupsContainer> {
        // getJSONObject and getJSONArray throw if response or items is missing, so a malformed
        // reply fails instead of giving an empty list.
        val items = json.getJSONObject("response").getJSONArray("items")
        val groups = ArrayList<AppsGroupsContainer>(items.length())
        for (i in 0 until items.length()) {
            groups.add(AppsGroupsContainer.parse(items.getJSONObject(i)))
        }
        return groups.toList()
    }

}
