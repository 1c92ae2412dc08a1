/*
 * Builds the "execute.groupsGet" API call for a user's groups and turns its JSON reply into a
 * GroupsList. The init block sets every request parameter from the constructor arguments. parse
 * then reads the "response" object and its "last_updated_time" value.
 */
package app.groups

import com.vk.api.execute.GroupsList
import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.common.id.UserId

import org.json.JSONObject

internal class GroupsGetRequest(id: UserId, fields: String, lastRequestTime: Long) : RxApiRequest<GroupsList>("execute.groupsGet") {
    /**
     * Uses a fixed, comma-separated list of group fields when the caller gives none.
     */
    constructor(id: UserId, lastRequestTime: Long) : this(id, "start_date,members_count,verified,screen_name,activity,trending,can_upload_story,using_welleza_market_app,has_market_app,donut,leave_mode,has_live_cover", lastRequestTime)

    init {
        addUserIdParam("user_id", id)
        addIntParam("extended", 1)
        addOptionalParam("fields", fields)
        addIntParam("func_v", 3)
        addLongParam("last_request_time", lastRequestTime)
    }

    private fun getResponse(root: JSONObject): JSONObject {
        return root.getJSONObject("response")
    }

    /**
     * getJSONObject throws if "response" is missing, while optLong returns 0 when
     * "last_updated_time" is absent.
     */
    override fun parse(root: JSONObject): GroupsList {
        return GroupsList(
            getResponse(root),
            getResponse(root).optLong("last_updated_time")
        )
    }

    companion object
}
