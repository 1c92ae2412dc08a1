package auth.requests

import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class ValidateEmailConfirmRequest(val sid: String, code: String, flag: Boolean) :
    RequestExecutor<VkAuthConfirmResponse>("auth.validateEmailConfirm") {
    init {
        addParam("sid", sid)
        /** Код проверки */
        addParam("code", code)
        setAllowNoAuth(flag)

        markAnonymous()
    }

    /**
     * The sid passed to the constructor is kept as a property so it can be given to fromJson with
     * the response object.
     */
    override fun parseResponse(json: JSONObject): VkAuthConfirmResponse {
        return VkAuthConfirmResponse.fromJson(json.getJSONObject("response"), sid)
    }
}
