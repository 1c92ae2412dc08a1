/*
 * Pages through an app's friends list of type invite through apps.getFriendsList, using offset and
 * count, and parses each item into a WebUserShortInfo.
 */
package superapp.api.apps

import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class GetFriendsListRequest(appId: Long, offset: Int, count: Int, query: String?) :
    RequestExecutor<List<WebUserShortInfo>>("apps.getFriendsList") {
        init {
            addLongParam("app_id", appId)
            addStringParam("type", "invite")
            addIntParam("count", count)
            addIntParam("offset", offset)
            addIntParam("extended", 1)
            // query is added only when it is neither null nor empty, so an empty string behaves
            // like null.
            if (query.isNotNullOrEmpty()) {
                addStringParam("query", query)
            }
            addStringParam("fields", "id,first_name,last_name,sex,photo_200")
        }

    override fun parseResponse(json: JSONObject): List<WebUserShortInfo> {
        // A missing response object or items array yields an empty list instead of an error.
        val response = json.optJSONObject("response") ?: return emptyList()

        val array = response.optJSONArray("items") ?: return emptyList()
        val items = ArrayList<WebUserShortInfo>(array.length())
        for (i in 0 until array.length()) {
            val info = WebUserShortInfo.CREATOR.parse(array.getJSONObject(i))
            // Entries the parser returns as null are dropped, so the result can be shorter than
            // the items array.
            if (info != null) {
                items.add(info)
            }
        }

        return items
    }
}
