package auth.requests

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class ValidateEmailRequest(sid: String, flag: Boolean) : RequestExecutor<String>("auth.validateEmail") {
    init {
        addParam("sid", sid)
        setAllowNoAuth(flag)

        markAnonymous()
    }

    /**
     * Returns the sid from the response; a missing sid throws JSONException.
     */
    override fun parseResponse(json: JSONObject): String {
        return json.getJSONObject("response").getString("sid")
    }
}
