/*
 * Builds a utils.resolveScreenName request for one screen name and turns its JSON reply into a
 * ResolvedScreenName.
 */
package utils

import model.ResolvedScreenName
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

internal class ResolveScreenNameRequest(screenName: String) :
        RequestExecutor<ResolvedScreenName>("utils.resolveScreenName") {

    init {
        addParam("screen_name", screenName)
    }

    override fun parseResponse(json: JSONObject): ResolvedScreenName {
        // Any failure, such as a missing response, object_id or type, yields
        // ResolvedScreenName.EMPTY instead of throwing; a missing group_id becomes 0 through
        // optLong.
        return runCatching {
            val response = json.getJSONObject("response")
            ResolvedScreenName(
                objectId = response.getLong("object_id"),
                groupId = response.optLong("group_id"),
                type = response.getString("type")
            )
        }.getOrDefault(ResolvedScreenName.EMPTY)
    }
}
