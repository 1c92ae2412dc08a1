package requests

import com.vk.api.base.ApiRequest
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * Joins the community [groupId] (groups.join). The answer is true when the server reports success.
 */
class GroupJoinRequest(groupId: UserId, notify: Boolean) : ApiRequest<Boolean>("groups.join") {

    init {
        addParam("group_id", groupId)
        addParam("notify", if (notify) 1 else 0)
    }

    /**
     * A null referrer adds nothing.
     */
    fun setReferrer(referrer: String?): GroupJoinRequest {
        addOptionalParam("ref", referrer)
        return this
    }

    fun setSilentToken(silentToken: String?): GroupJoinRequest {
        addOptionalParam("silent_token", silentToken)
        return this
    }

    override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
}
