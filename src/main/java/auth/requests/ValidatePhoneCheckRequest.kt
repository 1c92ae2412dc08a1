package auth.requests

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.internal.RequestExecutor
import app.adid.CommonAuthParams
import org.json.JSONObject

class ValidatePhoneCheckRequest(isAuth: Boolean, appId: Long?) :
    RequestExecutor<VkAuthValidatePhoneCheckResponse>(method = "auth.validatePhoneCheck") {
    init {
        addBooleanParam("is_auth", isAuth)

        // A null appId leaves app_id out of the request entirely instead of sending a placeholder
        // value.
        appId?.let {
            putLongParam("app_id", it)
        }

        for ((parameter, value) in CommonAuthParams().buildParams()) {
            putParam(parameter, value)
        }

        markAnonymous()
        setSkipValidation(true)
    }

    override fun parseResponse(json: JSONObject): VkAuthValidatePhoneCheckResponse {
        return VkAuthValidatePhoneCheckResponse.fromJson(json.getJSONObject("response"))
    }
}
