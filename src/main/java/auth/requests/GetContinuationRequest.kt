package auth.requests

import com.vk.superapp.api.internal.RequestExecutor
import app.api.auth.VkAuthGetContinuationForServiceResponse
import org.json.JSONObject

class GetContinuationRequest(appId: Int, silentToken: String, silentTokenUuid: String, phoneValidationSid: String) :
    RequestExecutor<VkAuthGetContinuationForServiceResponse>(method = "auth.getContinuationForService") {
    init {
        /** Уникальный идентификатор приложения */
        addIntParam("app_id", appId)
        putParam("silent_token", silentToken)
        putParam("silent_token_uuid", silentTokenUuid)
        putParam("phone_validation_sid", phoneValidationSid)

        markAnonymous()
    }

    override fun parseResponse(json: JSONObject): VkAuthGetContinuationForServiceResponse {
        // Only the inner response object is parsed, and getJSONObject throws if that key is
        // absent.
        return VkAuthGetContinuationForServiceResponse.fromJson(json.getJSONObject("response"))
    }
}
