package auth.requests

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

/**
 * Any response that reaches parsing counts as a successful logout.
 */
class LogoutRequest(clientId: Int) : RequestExecutor<Boolean>("auth.logout") {
    init {
        addIntParam("client_id", clientId)
        setAllowNoAuth(false)
        setSkipValidation(false)
    }

    override fun parseResponse(json: JSONObject) = true
}
