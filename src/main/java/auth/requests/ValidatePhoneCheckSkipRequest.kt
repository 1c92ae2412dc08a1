package auth.requests

import com.vk.superapp.api.internal.RequestExecutor
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import org.json.JSONObject

class ValidatePhoneCheckSkipRequest(sid: String) : RequestExecutor<ConfirmResult>("auth.validatePhoneCheckSkip") {
    init {
        putParam("sid", sid)

        setSkipValidation(true)
        markAnonymous()
    }

    override fun parseResponse(json: JSONObject): ConfirmResult {
        // Only a response of exactly 1 maps to OK, any other integer gives FAILURE, and a
        // non-numeric response throws.
        return if (json.getInt("response") == 1) ConfirmResult.OK else ConfirmResult.FAILURE
    }

}
