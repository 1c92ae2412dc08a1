package auth.requests

import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class ValidateAccountRequest(
    login: String,
    forcePassword: Boolean,
    pushSupported: Boolean,
    emailSupported: Boolean
) : RequestExecutor<VkAuthValidateAccountResponse>("auth.validateAccount") {
    init {
        addParam("login", login)
        addBooleanParam("force_password", forcePassword)

        // Ways are added in a fixed order, so both flags give [push, email], and with neither flag
        // supported_ways is left out rather than sent empty.
        val supportedWays = mutableListOf<String>()
        if (pushSupported) {
            supportedWays.add("push")
        }
        if (emailSupported) {
            supportedWays.add("email")
        }
        if (supportedWays.isNotEmpty()) {
            addListParam("supported_ways", supportedWays)
        }
    }

    override fun parseResponse(json: JSONObject) = VkAuthValidateAccountResponse.parse(json.getJSONObject("response"))
}
