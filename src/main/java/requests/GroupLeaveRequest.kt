package requests

import com.vk.api.base.ApiRequest
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * Leaves the community [groupId] (groups.leave). The answer is true when the server reports success.
 */
class GroupLeaveRequest(groupId: UserId, silent: Boolean) : ApiRequest<Boolean>("groups.leave") {

    init {
        addParam("group_id", groupId)
        addParam("silent", if (silent) 1 else 0)
    }

    /**
     * A null referrer adds nothing.
     */
    fun withReferrer(referrer: String?): GroupLeaveRequest {
        addOptionalParam("ref", referrer)
        return this
    }

    override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
}
