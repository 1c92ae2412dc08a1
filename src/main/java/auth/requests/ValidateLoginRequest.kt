package auth.requests

import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

/**
 * All three parameters are always sent; a missing response object throws JSONException.
 */
class ValidateLoginRequest(login: String, sid: String, source: String) :
    RequestExecutor<VkAuthValidateLoginResponse>("auth.validateLogin") {
    init {
        addParam("login", login)
        addParam("sid", sid)
        addParam("source", source)
    }

    override fun parseResponse(json: JSONObject) = VkAuthValidateLoginResponse.parse(json.getJSONObject("response"))
}
